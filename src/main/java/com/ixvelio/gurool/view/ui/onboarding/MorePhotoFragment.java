/*
 * Lets a user fill profile photo slots 1 to 4 during onboarding, then moves on to contact upload.
 * Photo state lives in an OnboardingViewModel scoped to the activity, so slot 0 and any earlier
 * choices show when the view is created. Tapping a slot records its index in imageIndex, checks
 * storage permission, then offers camera or gallery. The chosen image goes to ImageCropActivity,
 * and the cropped URI is saved in the view model and uploaded, after which slots 1 to 4 are
 * redrawn from the returned profile. Next and skip both ask for contacts permission, start
 * UploadContactsService and replace this fragment with UploadContactsFragment.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.UploadContactsService;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.util.DialogUtils;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.cropimage.ImageCropActivity;
import com.ixvelio.gurool.view.ui.helper.PictureHelper;
import com.ixvelio.gurool.view.ui.onboarding.vm.OnboardingViewModel;

import java.util.List;

import timber.log.Timber;

public class MorePhotoFragment extends BaseFragment {

  /**
   * These three codes identify the activity results in onActivityResult. The two permission codes
   * below are distinct from them and from each other, because onRequestPermissionsResult switches
   * on them.
   */
  private static final int REQUEST_IMAGE_CAPTURE = 1;
  private static final int REQUEST_IMAGE_GALLERY = 2;
  private static final int REQUEST_IMAGE_CROP = 3;
  private static final int REQUEST_READ_EXTERNAL_STORAGE_ACCESS_PERMISSION = 101;
  private static final int REQUEST_READ_CONTACTS_ACCESS_PERMISSION = 102;

  @BindView(R.id.rl_main)
  ConstraintLayout rlMain;
  @BindView(R.id.tv_skip)
  TextView tvSkip;
  @BindView(R.id.bt_next)
  Button btNext;

  /**
   * List position equals slot index, which matches getIndexById and the view model's index-based
   * getters.
   */
  @BindViews({R.id.imgAvatar0, R.id.imgAvatar1, R.id.imgAvatar2, R.id.imgAvatar3, R.id.imgAvatar4})
  List<ImageView> imgAvatars;

  private OnboardingViewModel viewModel;

  /**
   * A value of -1 means no slot is chosen. It is set on each slot tap and read again when the
   * camera, crop and upload results arrive, so it must stay unchanged between a tap and its
   * results.
   */
  private int imageIndex = -1;

  public static MorePhotoFragment newInstance() {
    return new MorePhotoFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // Scoped to the activity rather than the fragment, so its state outlives this fragment and is
    // shared with other fragments of the same activity.
    viewModel = ViewModelProviders.of(requireActivity()).get(OnboardingViewModel.class);

    // Slots 1 to 4 are drawn only when slot 0 has an image. Slot 0 skips the memory and disk
    // caches, so a reused URI is loaded fresh.
    if (viewModel.getProfileImageUriAtIndex(0) != null) {
      Glide.with(this).load(viewModel.getProfileImageUriAtIndex(0))
          .apply(RequestOptions
              .circleCropTransform()
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.NONE))
          .into(imgAvatars.get(0));
      setOtherProfileImages();
    }

    return view;
  }

  private void setOtherProfileImages() {
    for (int i = 1; i < 5; i++) {
      if (viewModel.getProfileImageUriAtIndex(i) != null) {
        Glide.with(this).load(viewModel.getProfileImageUriAtIndex(i))
            .apply(RequestOptions.circleCropTransform())
            .into(imgAvatars.get(i));
      }
    }
  }

  @OnClick(R.id.bt_next)
  void onNextClick() {
    askContactPermission();
  }

  private void changePhoto() {
    if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      // The answer arrives in onRequestPermissionsResult, which calls changePhoto again on grant,
      // and that second call takes the dialog branch.
      requireActivity().runOnUiThread(() ->
          requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
              REQUEST_READ_EXTERNAL_STORAGE_ACCESS_PERMISSION));
    } else {
        AlertDialog.Builder builder = DialogUtils.getBuilderFor(getActivity(),
            "Select Photo", "Take picture from Gallery or Camera?", 0);
        builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A new output URI is stored for this slot before launch, because the camera writes
            // into it. onActivityResult then reads it back by imageIndex, so the path does not
            // depend on the returned intent.
            viewModel.setProfileImageCaptureUriAtIndex(PictureHelper.getOutputMediaFileUri(getContext()), imageIndex);
            intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, viewModel.getProfileImageCaptureUriAtIndex(imageIndex));
            startActivityForResult(intentPicture, REQUEST_IMAGE_CAPTURE);
          }
        });
        builder.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                REQUEST_IMAGE_GALLERY);
          }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case REQUEST_READ_EXTERNAL_STORAGE_ACCESS_PERMISSION:
        // An empty grantResults array, as from a cancelled request, counts as a denial and shows
        // the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          changePhoto();
        } else {
          Toast.makeText(getContext(), "Storage permission is needed to add or update that picture!",
              Toast.LENGTH_SHORT).show();
        }
        break;
      case REQUEST_READ_CONTACTS_ACCESS_PERMISSION:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          uploadContacts();
        } else {
          Toast.makeText(getContext(), "Contacts permission is needed to find friends!",
              Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case REQUEST_IMAGE_CAPTURE:
        if (resultCode == Activity.RESULT_OK) {
          // Both sources lead to the crop screen: the camera case uses the stored URI, and the
          // gallery case uses the URI in the returned intent.
          startCropActivity(viewModel.getProfileImageCaptureUriAtIndex(imageIndex));
        }
        break;
      case REQUEST_IMAGE_GALLERY:
        if (resultCode == Activity.RESULT_OK) {
          startCropActivity(data.getData());
        }
        break;
      case REQUEST_IMAGE_CROP:
        // The cropped URI comes back under the croppedImgUri extra and is stored for the slot
        // before being read back for upload.
        if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
          viewModel.setProfileImageUriAtIndex(data.getExtras().getParcelable("croppedImgUri"),
              imageIndex);
          uploadPhoto(viewModel.getProfileImageUriAtIndex(imageIndex), imageIndex);
        }
        break;
    }
  }

  private void startCropActivity(Uri data) {
    Intent imgCropIntent = new Intent(getContext(), ImageCropActivity.class);
    imgCropIntent.putExtra("imgUri", data);
    // The slot index travels with the crop request as the imgIndex extra.
    imgCropIntent.putExtra("imgIndex", imageIndex);
    startActivityForResult(imgCropIntent, REQUEST_IMAGE_CROP);
  }

  /**
   * Slot 0 has no click binding, so only slots 1 to 4 can be changed here. getIndexById still maps
   * all five ids and returns -1 for any other view.
   */
  @OnClick({R.id.imgAvatar1, R.id.imgAvatar2, R.id.imgAvatar3, R.id.imgAvatar4})
  public void onImageClick(View view) {
    imageIndex = getIndexById(view);
    changePhoto();
  }

  private int getIndexById(View view) {
    switch (view.getId()) {
      case R.id.imgAvatar0:
        return 0;
      case R.id.imgAvatar1:
        return 1;
      case R.id.imgAvatar2:
        return 2;
      case R.id.imgAvatar3:
        return 3;
      case R.id.imgAvatar4:
        return 4;
    }
    return -1;
  }

  private void uploadPhoto(Uri picture, int imageIndex) {
    // The subscription is registered through addDisposable. On success it redraws the slots from
    // the returned profile; on failure it logs the error and shows a snackbar.
    addDisposable(viewModel.uploadProfilePicture(
        PictureHelper.getFilePathFromUri(picture), imageIndex)
        .subscribe(this::onPictureUploaded, this::onSaveError));
  }

  private void onPictureUploaded(UserProfile profile) {
    reloadProfileImages(profile);
  }

  private void onSaveError(Throwable t) {
    Timber.e(t);
    Snackbar.make(rlMain, "Something went wrong. Try again", Snackbar.LENGTH_SHORT).show();
  }

  private void reloadProfileImages(UserProfile userProfile) {
    // The loop starts at 1, leaving slot 0 untouched, and skips slots whose URL is null so their
    // current images stay.
    for (int i = 1; i < 5; i++) {
      if (userProfile.getPhotoUrl(i) != null) {
        Glide.with(this).load(userProfile.getPhotoUrl(i))
            .apply(RequestOptions.circleCropTransform())
            .into(imgAvatars.get(i));
      }
    }
  }

  private void askContactPermission() {
    if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED) {
      // Like the storage request, a grant is handled in onRequestPermissionsResult, which then
      // calls uploadContacts.
      requireActivity().runOnUiThread(() ->
              requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                      REQUEST_READ_CONTACTS_ACCESS_PERMISSION));
    } else {
      uploadContacts();
    }
  }

  private void uploadContacts() {
    Intent serviceIntent = new Intent(getContext(), UploadContactsService.class);
    requireActivity().startService(serviceIntent);
    showContactUploadView();
  }

  private void showContactUploadView() {
    // Replaces the container content and adds the transaction to the back stack, so back returns
    // to this screen.
    getFragmentManager()
            .beginTransaction()
            .replace(R.id.container, UploadContactsFragment.newInstance())
            .addToBackStack(PhotoFragment.class.getSimpleName())
            .commit();
  }

  @OnClick(R.id.tv_skip)
  void skip() {
    askContactPermission();
  }

  @OnClick(R.id.btn_back)
  void onBackClick() {
    onBackPressed();
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_photo_more;
  }
}
