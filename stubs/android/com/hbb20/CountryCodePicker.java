// Stand-in for com.hbb20:ccp (its served builds need AndroidX): shows the selected country's
// calling code, lets the user pick a region from a plain list, and joins the code with the digits
// of the registered number field. Country codes come from libphonenumber. Only the members the app
// calls.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class CountryCodePicker extends TextView {

    /**
     * Told when the user or the app selects a country.
     */
    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private String defaultNameCode = "US";
    private String selectedNameCode = "US";
    private EditText carrierNumberEditText;
    private OnCountryChangeListener onCountryChangeListener;

    /**
     * XML attributes such as a default country are not read here, unlike the library, so the
     * selection always starts at US.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getSelectedCountryCodeWithPlus());
        setOnClickListener(v -> launchCountrySelectionDialog());
    }

    public void launchCountrySelectionDialog() {
        List<String> codes = new ArrayList<>(new TreeSet<>(phoneNumberUtil.getSupportedRegions()));
        String[] names = new String[codes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new Locale("", codes.get(i)).getDisplayCountry() + " (+"
                    + phoneNumberUtil.getCountryCodeForRegion(codes.get(i)) + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> setCountryForNameCode(codes.get(which)))
                .show();
    }

    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    public void setDefaultCountryUsingNameCode(String nameCode) {
        if (phoneNumberUtil.getCountryCodeForRegion(nameCode.toUpperCase(Locale.ROOT)) != 0) {
            defaultNameCode = nameCode.toUpperCase(Locale.ROOT);
            selectedNameCode = defaultNameCode;
            setText(getSelectedCountryCodeWithPlus());
        }
    }

    /**
     * Selects the country of an ISO code; an unknown code selects the default country.
     */
    public void setCountryForNameCode(String nameCode) {
        String code = nameCode.toUpperCase(Locale.ROOT);
        selectedNameCode = phoneNumberUtil.getCountryCodeForRegion(code) != 0 ? code : defaultNameCode;
        setText(getSelectedCountryCodeWithPlus());
        if (onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected();
        }
    }

    /**
     * Detecting the country from the area code is not rebuilt here, so the stand-in never does it.
     */
    public void setDetectCountryWithAreaCode(boolean detectCountryWithAreaCode) {
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        onCountryChangeListener = listener;
    }

    public String getSelectedCountryNameCode() {
        return selectedNameCode;
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + phoneNumberUtil.getCountryCodeForRegion(selectedNameCode);
    }

    public String getFullNumberWithPlus() {
        String digits = carrierNumberEditText == null ? ""
                : carrierNumberEditText.getText().toString().replaceAll("[^0-9]", "");
        return getSelectedCountryCodeWithPlus() + digits;
    }
}
