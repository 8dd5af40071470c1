/*
 * Runs the onboarding step where the user picks a main profile photo and then either moves on to
 * more photos or skips to the contacts upload. Tapping the avatar, or the confirm button before a
 * main photo exists, goes through a storage permission check, a camera-or-gallery dialog, then
 * ImageCropActivity; the cropped Uri comes back in onActivityResult, is stored at index 0 of the
 * activity-scoped OnboardingViewModel and uploaded. A successful upload stores the returned
 * profile, relabels the confirm button, hides skip and reveals a success check. Skip asks for
 * contacts permission, starts UploadContactsService and replaces this fragment with
 * UploadContactsFragment.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.UploadContactsService;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.util.AnimationHandler;
import com.ixvelio.gurool.util.DialogUtils;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.cropimage.ImageCropActivity;
import com.ixvelio.gurool.view.ui.helper.PictureHelper;
import com.ixvelio.gurool.view.ui.onboarding.vm.OnboardingViewModel;
import com.transitionseverywhere.Crossfade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

import timber.log.Timber;

public class PhotoFragment extends BaseFragment {

    /**
     * Request codes keep the results of the camera, gallery and crop activities apart in
     * onActivityResult, and the two permission codes apart in onRequestPermissionsResult.
     */
    private static final int REQUEST_TAKE_CAMRA_IMAGE = 1;
    private static final int REQUEST_IMAGE_GALLERY = 2;
    private static final int REQUEST_IMAGE_AVATAR = 3;
    private static final int REQUEST_CODE_EXTERNAL_STORAGE = 101;
    private static final int REQUEST_CODE_CONTACT = 102;
    /**
     * Extra keys shared with ImageCropActivity: EXTRA_URI sends the source image, and
     * EXTRA_CROPPED_IMAGE_URI reads back the cropped one.
     */
    private static final String EXTRA_URI = "imgUri";
    private static final String EXTRA_CROPPED_IMAGE_URI = "croppedImgUri";

    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.page_indicator)
    SegmentedProgressBar pageIndicator;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.iv_success)
    ImageView ivSuccess;

    /**
     * Comes from the activity's ViewModelProvider, so the photo Uris and profile outlive this
     * fragment and are shared with the other onboarding fragments of the same activity.
     */
    private OnboardingViewModel viewModel;

    public static PhotoFragment newInstance(){
        return new PhotoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used right after this call, so super.onCreateView must already have
        // inflated getLayout() and bound them.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        viewModel = ViewModelProviders.of(requireActivity()).get(OnboardingViewModel.class);
        pageIndicator.setCompletedSegments(4);

        // When the user returns to this step with a photo already chosen, it is shown again and
        // the button switches to its next-step form.
        if(viewModel.getProfileImageUriAtIndex(0) != null){
            Glide.with(this).load(viewModel.getProfileImageUriAtIndex(0))
                    .apply(RequestOptions.circleCropTransform().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(ivAvatar);
            setNextButton();
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        enterAnimation();
    }

    /**
     * The button has two roles: it moves on once viewModel.hasMainPhoto() is true, and it opens
     * the photo picker before that.
     */
    @OnClick(R.id.bt_confirm)
    void confirmClick(){
        if(viewModel.hasMainPhoto()){
            gotoMorePhotosFragment();
        }else takePhoto();
    }

    private void gotoMorePhotosFragment() {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, MorePhotoFragment.newInstance())
                .addToBackStack(PhotoFragment.class.getSimpleName())
                .commit();
    }

    @OnClick(R.id.iv_avatar)
    void avatarClick(){
        takePhoto();
    }

    private void takePhoto() {
        // Without storage permission it only asks; onRequestPermissionsResult calls takePhoto
        // again on a grant, and the second pass shows the dialog.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requireActivity().runOnUiThread(() -> {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_EXTERNAL_STORAGE);
            });
        } else {
            AlertDialog.Builder builder = DialogUtils.getBuilderFor(getActivity(), "Select Photo", "Take picture from Gallery or Camera?", 0);
            builder.setNegativeButton("Camera", (dialog, which) -> {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture Uri is kept in the view model before the camera starts, because the
                // camera writes its picture to EXTRA_OUTPUT and onActivityResult reads the same
                // Uri back from there.
                viewModel.setProfileImageCaptureUriAtIndex(PictureHelper.getOutputMediaFileUri(getContext()), 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, viewModel.getProfileImageCaptureUriAtIndex(0));
                startActivityForResult(intent, REQUEST_TAKE_CAMRA_IMAGE);
            });
            builder.setPositiveButton("Gallery", (dialog, which) -> {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_IMAGE_GALLERY);
            });
            builder.create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_EXTERNAL_STORAGE:
                // A denial, or an empty result array from a cancelled request, only shows a toast
                // and leaves the screen as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    Toast.makeText(getContext(), "Storage permission is needed to add or update that picture!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_CONTACT:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    uploadContacts();
                }else{
                    Toast.makeText(getContext(), "Contacts permission is needed to find friends!",
                            Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_TAKE_CAMRA_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // Camera and gallery results both go through the crop step, and only the crop
                    // result (REQUEST_IMAGE_AVATAR) is stored and uploaded.
                    startCropActivity(viewModel.getProfileImageCaptureUriAtIndex(0));
                }
                break;
            case REQUEST_IMAGE_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    startCropActivity(data.getData());
                }
                break;
            case REQUEST_IMAGE_AVATAR:
                // A cancelled crop, or a result with no extras, leaves the stored profile image
                // unchanged.
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    viewModel.setProfileImageUriAtIndex(data.getExtras().getParcelable(EXTRA_CROPPED_IMAGE_URI), 0);
                    uploadPhoto(viewModel.getProfileImageUriAtIndex(0));
                }
        }
    }

    private void startCropActivity(Uri uri){
        Intent intent = new Intent(getContext(), ImageCropActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        startActivityForResult(intent, REQUEST_IMAGE_AVATAR);
    }

    private void uploadPhoto(Uri uri) {
        // Memory and disk caching are both off so that a Uri whose image content has changed is
        // loaded fresh rather than from a cached copy.
        Glide.with(this).load(uri)
                .apply(RequestOptions.circleCropTransform().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(ivAvatar);
        // The Uri is turned into a file path for upload into slot 0; success goes to
        // onMainProfilePicUploaded, failure to onUploadError, and the subscription is handed to
        // addDisposable.
        addDisposable(viewModel.uploadProfilePicture(PictureHelper.getFilePathFromUri(uri), 0)
            .subscribe(this::onMainProfilePicUploaded, this::onUploadError));
    }

    private void onMainProfilePicUploaded(UserProfile profile) {
        viewModel.setProfile(profile);
        setNextButton();
        // Hiding skip leaves the confirm button, which now leads to MorePhotoFragment, as the way
        // forward.
        tvSkip.setVisibility(View.GONE);

        // The success check appears 200 ms after the upload result, with the same transition used
        // for the entry animation.
        new AnimationHandler().postDelayed(() -> {
            animateView(ivSuccess);
            ivSuccess.setVisibility(View.VISIBLE);
        }, 200);
    }

    /**
     * Called both after an upload and when a stored photo is restored; it clears the button's
     * drawables and padding and changes its text.
     */
    private void setNextButton() {
        btConfirm.setText(R.string.photo_button_confirm_text);
        btConfirm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btConfirm.setPadding(0,0,0,0);
    }

    private void onUploadError(Throwable e) {
        Timber.e(e);
        // A failed upload leaves the avatar showing the local image, and the user can tap it to
        // try again.
        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    private void askContactPermission() {
        // The same request-then-retry pattern as takePhoto: a grant in onRequestPermissionsResult
        // calls uploadContacts.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS)
                !=  PackageManager.PERMISSION_GRANTED) {
            requireActivity().runOnUiThread(() -> {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACT);
            });
        }else uploadContacts();

    }

    private void uploadContacts() {
        Intent intent = new Intent(getContext(), UploadContactsService.class);
        // The service does the upload; UploadContactsFragment waits for its result event.
        requireActivity().startService(intent);
        showContactUploadView();
    }

    private void showContactUploadView() {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, UploadContactsFragment.newInstance())
                .addToBackStack(PhotoFragment.class.getSimpleName())
                .commit();
    }

    @OnClick(R.id.tv_skip)
    void skip(){
        askContactPermission();
    }

    private void enterAnimation() {
        AnimationHandler handler = new AnimationHandler();
        View[] children = new View[]{tvSkip, ivAvatar, tvMessage};
        // All three views are hidden first so that each one's later switch to VISIBLE plays its
        // transition.
        for (View child: children) {
            child.setVisibility(View.INVISIBLE);
        }
        // Reveal the views one after another, 100 ms apart
        int delay = 200;
        for (View child: children) {
            // The delay grows before each post, so tvSkip appears at 300 ms, ivAvatar at 400 ms
            // and tvMessage at 500 ms.
            delay += 100;
            handler.postDelayed(() -> {
                animateView(child);
                child.setVisibility(View.VISIBLE);
            }, delay);
        }
    }

    private void animateView(View child) {
        TransitionSet set = new TransitionSet();
        // Each view scales up from 0.7 and crossfades; the slide from the end edge is left out for
        // ivSuccess and ivAvatar, so those two only scale and fade.
        set.addTransition(new Scale(0.7f)).addTransition(new Crossfade())
                .addTransition(new Slide(Gravity.END).excludeTarget(ivSuccess, true).excludeTarget(ivAvatar, true)).setInterpolator(new FastOutSlowInInterpolator())
                .addTarget(child);
        // beginDelayedTransition has to run before the visibility change, which is why callers
        // call setVisibility after animateView.
        TransitionManager.beginDelayedTransition(rlMain, set);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_photo;
    }
}
