/*
 * Profile data with getters and setters plus display helpers. The summary and quote getters strip
 * every double-quote character. The name and quote helpers substitute defaults for null, and the
 * photo helpers turn the Avatar list into urls with null-tolerant lookups.
 */
package com.ixvelio.gurool.service.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserProfile {

    private String id;
    private String fname;
    private String lname;
    private String quote;
    private Avatar avatar;
    private String summary;
    private Friends friends;
    private MutualContacts mutualContacts;
    private List<Avatar> photos;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getSummary() {
        // TextUtils.isEmpty guards the replace against null, so null and empty values come back
        // unchanged. A stored value consisting of Hi wrapped in quote marks is returned as just
        // Hi.
        if(!TextUtils.isEmpty(this.summary)){
            return this.summary.replace("\"","");
        }
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getQuote() {
        // Applies the same double-quote stripping as getSummary.
        if(!TextUtils.isEmpty(this.quote)){
            return this.quote.replace("\"","");
        }
        return this.quote;
    }

    public String getQuoteFormatted(String format) {
        // format needs a placeholder that accepts one string. A null quote becomes the literal
        // Your Quote, so the format Quote: %s gives Quote: Your Quote. An empty quote is not null
        // and is used as is. Newlines are removed after formatting, including any in the format
        // itself.
        return String.format(format, Objects.toString(getQuote(), "Your Quote"))
                .replace("\n","");
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public MutualContacts getMutualContacts() {
        return mutualContacts;
    }

    public void setMutualContacts(MutualContacts mutualContacts) {
        this.mutualContacts = mutualContacts;
    }

    public Friends getFriends() {
        return friends;
    }

    public void setFriends(Friends friends) {
        this.friends = friends;
    }

    public String getFullName() {
        // Null parts become empty strings and trim drops the leftover space. Ann with a null last
        // name gives Ann, and both null give an empty string.
        String firstName = Objects.toString(fname,"");
        String lastName = Objects.toString(lname, "");
        return (firstName + " " + lastName).trim();
    }

    public List<Avatar> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Avatar> photos) {
        this.photos = photos;
    }

    public ArrayList<String> getPhotoStrings(){
        // Always returns a new list, which is empty when photos is null. A null Avatar entry adds
        // a null url, keeping positions aligned with photos.
        ArrayList<String> photoStrings = new ArrayList<>();
        if (photos != null) {
            for (Avatar avatar :photos ){
                photoStrings.add(avatar != null ? avatar.url : null);
            }
        }

        return photoStrings;
    }

    public String getPhotoUrl(int pos){
        // Returns null for a null list, a pos at or past the end, or a null entry. A negative pos
        // reaches get, which throws IndexOutOfBoundsException.
        if(photos != null && pos < photos.size() && photos.get(pos) != null)
            return photos.get(pos).url;

        return null;
    }
}
