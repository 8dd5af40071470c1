/*
 * Holds the state gathered across the signup screens and forwards each step to the repositories
 * built in its constructor. The phone number, SMS code and validated names are kept in fields. So
 * setPhoneNumber must run before resendCode or verifySmsCode, and the names and setCode must be
 * set before registerConfirmSignupObservable reads them. The profile given to setProfile is what
 * hasMainPhoto inspects and what uploadProfilePicture sends. Two index-keyed maps keep the picked
 * and captured image Uris for each photo slot.
 */
package com.ixvelio.gurool.view.ui.onboarding.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.ServerRequest.ConfirmSignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.VerifySmsRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ConfirmSignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.VerifySmsResponse;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.OnboardingRepository;
import com.ixvelio.gurool.service.repository.ProfileRepository;
import com.ixvelio.gurool.service.repository.UserRepository;
import com.ixvelio.gurool.service.repository.datasource.local.OnboardingLocalDataSource;
import com.ixvelio.gurool.service.repository.datasource.local.ProfileLocalDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.OnboardingRemoteDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.ProfileRemoteDataSource;
import com.ixvelio.gurool.util.PreferencesUtils;

import io.reactivex.Observable;

import java.util.ArrayList;

public class OnboardingViewModel extends AndroidViewModel {

    /**
     * Result codes posted by the name validators: too short when under two characters, invalid
     * character when the pattern fails, success otherwise.
     */
    public static final int NAME_VALIDATION_TOO_SHORT = -1;
    public static final int NAME_VALIDATION_INVALID_CHAR = 0;
    public static final int NAME_VALIDATION_SUCCESS = 1;
    private OnboardingRepository repository;
    private String phoneNumber;
    private String firstName;
    private String lastName;
    private String code;
    private ArrayList<Contact> contacts;
    private ProfileRepository profileRepository;
    private UserProfile profile;
    private Uri profileImageUri;
    private UserRepository userRepository;
    private Uri profileImageCaptureUri;

    public UserProfile getProfile() {
        return profile;
    }

    private boolean photoSnapped;
    private String photoFilePath;
    private ArrayMap<Integer, Uri> profileImageUris;
    private ArrayMap<Integer, Uri> profileCaptureImageUris;

    public OnboardingViewModel(@NonNull Application application) {
        super(application);
        setRepository(new OnboardingRepository(new OnboardingLocalDataSource(application),
                new OnboardingRemoteDataSource(application)));
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(application),
                new ProfileLocalDataSource(application));
        userRepository = new UserRepository(application);
        // A capacity of 5 is only a starting size; either map accepts any integer index.
        profileImageUris = new ArrayMap<>(5);
        profileCaptureImageUris = new ArrayMap<>(5);
    }

    private void setRepository(OnboardingRepository repository) {
        this.repository = repository;
    }

    /**
     * Sends the sign-up request for the given number but does not store it, so call setPhoneNumber
     * as well for later steps to use the same number.
     */
    public LiveData<SignupResponse> signupPhone(String phoneNumber) {
        return repository.signup(new SignupRequest(phoneNumber));
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Re-sends the sign-up request with the number kept by setPhoneNumber.
     */
    public LiveData<SignupResponse> resendCode() {
        return signupPhone(phoneNumber);
    }

    /**
     * Pairs the typed code with the stored phone number; the code itself is not kept here, setCode
     * does that.
     */
    public LiveData<VerifySmsResponse> verifySmsCode(String code) {
        return repository.verifySms(new VerifySmsRequest(phoneNumber, code));
    }

    /**
     * The returned LiveData already holds its value, so an observer gets the result as soon as it
     * is attached and active. Input shorter than two characters gives TOO_SHORT. Otherwise the
     * pattern allows 2 to 30 characters: runs of ASCII letters or U+00C0 to U+00FF characters,
     * joined by single hyphens or spaces. For example "Anne-Marie" succeeds and is stored, "Jo3",
     * "Anne--Marie" and "Jo " give INVALID_CHAR, and "J" gives TOO_SHORT. A failed check leaves
     * any earlier stored first name unchanged.
     */
    public LiveData<Integer> validateFirstName(String first) {
        MutableLiveData<Integer> responseObservable = new MutableLiveData<>();
        if (first.length() >= 2) {
            if (first.matches("(?=[A-Za-z\u00c0-\u00ff- ]{2,30}$)^[A-Za-z\u00c0-\u00ff]+([- ][A-Za-z\u00c0-\u00ff]+)*$")) {
                this.firstName = first;
                responseObservable.setValue(NAME_VALIDATION_SUCCESS);
            } else {
                responseObservable.setValue(NAME_VALIDATION_INVALID_CHAR);
            }
        } else {
            responseObservable.setValue(NAME_VALIDATION_TOO_SHORT);
        }
        return responseObservable;
    }

    /**
     * Same rules and codes as validateFirstName, but a passing value is stored as the last name; a
     * 31-character name gives INVALID_CHAR because the lookahead caps the length at 30.
     */
    public LiveData<Integer> validateLastName(String last) {
        MutableLiveData<Integer> responseObservable = new MutableLiveData<>();
        if (last.length() >= 2) {
            if (last.matches("(?=[A-Za-z\u00c0-\u00ff- ]{2,30}$)^[A-Za-z\u00c0-\u00ff]+([- ][A-Za-z\u00c0-\u00ff]+)*$")) {
                this.lastName = last;
                responseObservable.setValue(NAME_VALIDATION_SUCCESS);
            } else {
                responseObservable.setValue(NAME_VALIDATION_INVALID_CHAR);
            }
        } else {
            responseObservable.setValue(NAME_VALIDATION_TOO_SHORT);
        }
        return responseObservable;
    }

    /**
     * Builds the request from the first name, last name, phone number and code stored at call
     * time; a field that was never set is passed as null.
     */
    public LiveData<ConfirmSignupResponse> registerConfirmSignupObservable() {
        return repository.confirmSignup(new ConfirmSignupRequest(firstName,lastName, phoneNumber, code));
    }


    /**
     * True only when a profile is set, it has at least one photo, and that first photo, treated as
     * the main one, has a URL.
     */
    public boolean hasMainPhoto() {
        return profile != null && profile.getPhotos().size() > 0 && profile.getPhotos().get(0).url != null;
    }

    /**
     * Keeps the list in memory for getContacts and also passes it to repository.saveContacts.
     */
    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
        repository.saveContacts(contacts);
    }

    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    /**
     * Writes the number held by setPhoneNumber, not one passed to signupPhone, under
     * PREF_USER_PHONE.
     */
    public void saveNumberToPrefs() {
        PreferencesUtils.get().setValue(PreferencesUtils.PREF_USER_PHONE, phoneNumber);
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Uploads against the stored profile, then flatMaps the returned profile into
     * userRepository.setUserByUserProfile, so subscribers receive what that second call emits.
     */
    public Observable<UserProfile> uploadProfilePicture(String url, int index) {
        return profileRepository.uploadProfilePicture(this.profile, url, index)
                .flatMap(userProfile -> userRepository.setUserByUserProfile(userProfile));
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    /**
     * A slot with no Uri yet returns null.
     */
    public Uri getProfileImageUriAtIndex(int index) {
        return profileImageUris.get(index);
    }

    public void setProfileImageUriAtIndex(Uri profileImageUri,int index) {
        this.profileImageUris.put(index, profileImageUri);
    }

    /**
     * Kept in its own map, so a capture Uri and a picked Uri for the same slot never replace each
     * other.
     */
    public Uri getProfileImageCaptureUriAtIndex(int index) {
        return this.profileCaptureImageUris.get(index);
    }

    public void setProfileImageCaptureUriAtIndex(Uri profileImageCaptureUri,int index) {
        this.profileCaptureImageUris.put(index, profileImageCaptureUri);
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
