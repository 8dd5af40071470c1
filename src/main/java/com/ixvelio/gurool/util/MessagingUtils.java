/*
 * Opens the messaging app with a recipient and message filled in through a send-to intent,
 * returning false if building or launching it throws.
 */
package com.ixvelio.gurool.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

public class MessagingUtils
{
    public static boolean SendSms(Context context, String number, String msg)
    {
        try {
            Uri smsUri = Uri.parse("smsto:" + number);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
            intent.putExtra("sms_body", msg);
            context.startActivity(intent);
            // True only means an activity was started.
            return true;
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return false;
    }
}
