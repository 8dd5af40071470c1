/*
 * Shows the user's profile and lets them edit it. The screen has a photo pager over a blurred
 * backdrop, five avatar slots, and a RecyclerView whose rows switch between a read-only "NORMAL"
 * group and an editable "EDIT" group. A ProfileViewModel, keyed by the user id argument, sends
 * profiles through LiveData, and each one rebuilds the list and reloads the images. Changing a
 * photo runs from the permission check through the camera or gallery (request 1 or 2) and the crop
 * screen (request 3) to an upload into the slot held in imageIndex. Edit mode lives in isEditMode,
 * and the activated flag on txtSave marks unsaved changes: it gates saving and the back-press
 * prompt.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.util.DialogUtils;
import com.ixvelio.gurool.util.TransitionCollection;
import com.ixvelio.gurool.util.ViewUtils;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.cropimage.ImageCropActivity;
import com.ixvelio.gurool.view.ui.generic.ImagePagerAdapter;
import com.ixvelio.gurool.view.ui.helper.FlatViewPagerIndicator;
import com.ixvelio.gurool.view.ui.helper.PictureHelper;
import com.ixvelio.gurool.view.ui.profile.vm.ProfileViewModel;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.adapter.GenericRecyclerAdapter;
import com.ixvelio.gurool.view.ui.recycler.item.FeedbackItem;
import com.ixvelio.gurool.view.ui.recycler.item.PrivacyPolicyItem;
import com.ixvelio.gurool.view.ui.recycler.item.ProfileHeaderItem;
import com.ixvelio.gurool.view.ui.recycler.item.ProfileNameItem;
import com.ixvelio.gurool.view.ui.recycler.item.ProfileSummaryItem;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import timber.log.Timber;

public class MyProfileFragment extends BaseFragment implements OnMyProfileEvent, ImagePagerAdapter.ImageClickListener {

    /**
     * Durations handed to TransitionCollection by both edit-mode animations. The avatar and camera
     * scale-fades and the backdrop fade share SCALE_FADE_DURATION.
     */
    private static final int SCALE_FADE_DURATION = 300;
    private static final int SLIDE_DURATION = 400;
    private static final int FADE_DURATION = 200;

    /**
     * Argument key for the user id that onActivityCreated reads to build the view model factory,
     * so the fragment must be created through forUser.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_USER_PHOTO = "KEY_USER_PHOTO";
    /**
     * List position i is photo slot i. Slot 0 is the main avatar, shown only in edit mode; slots 1
     * to 4 are filled by reloadOtherProfileImages.
     */
    @BindViews({R.id.imgAvatar0, R.id.imgAvatar1, R.id.imgAvatar2, R.id.imgAvatar3, R.id.imgAvatar4})
    List<ImageView> imgAvatars;
    @BindView(R.id.cl_root)
    CoordinatorLayout root;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.img_profile_blur)
    ImageView imgProfileBlur;
    @BindView(R.id.view_pager)
    ViewPager pager;
    @BindView(R.id.imgCamera)
    ImageView imgCamera;
    @BindView(R.id.txt_edit)
    TextView txtEdit;
    @BindView(R.id.txt_header_edit)
    TextView txtHeaderEdit;
    @BindView(R.id.txt_header)
    TextView txtHeader;

    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    @BindView(R.id.rl_profile_top)
    FrameLayout flProfile;
    @BindView(R.id.img_profile_holder)
    FrameLayout imgProfileHolder;
    @BindView(R.id.rvProfile)
    RecyclerView rvProfile;

    @BindView(R.id.llPhotos)
    LinearLayout llPhotos;
    @BindView(R.id.btnPrevImage)
    ImageButton btnPrevImage;
    @BindView(R.id.btnNextImage)
    ImageButton btnNextImage;
    @BindView(R.id.txt_save)
    TextView txtSave;
    @BindView(R.id.page_indicator)
    FlatViewPagerIndicator pageIndicator;

    private ImagePagerAdapter imagePagerAdapter;

    private CompositeDisposable compositeDisposable;

    private ProfileViewModel profileViewModel;
    private OnMyProfileEvent callback;

    private LinearLayoutManager layoutManager;

    private GenericRecyclerAdapter adapter;

    /**
     * imageUri and picturePath hold the cropped result of the last photo change, and picturePath
     * is the file that gets uploaded.
     */
    private Uri imageUri;
    private String picturePath;
    /**
     * Set just before the camera starts and read back when request 1 returns, because the camera
     * writes to this uri instead of returning one.
     */
    private Uri imageCaptureUri;
    /**
     * Slot picked by the last avatar tap, from getIndexById. The upload goes to this slot, and
     * reloadOtherProfileImages skips the memory cache for it so the new picture shows.
     */
    private int imageIndex;

    private boolean imageChanged = false;
    /**
     * Changed only by enableEditing. popupOnBackPress and onBackPressed read it to decide between
     * leaving edit mode and closing the screen.
     */
    private boolean isEditMode = false;

    /**
     * Attached to the editable summary row. Any edit activates txtSave, which marks the profile as
     * changed, so saving becomes possible and back press asks first.
     */
    TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            txtSave.setActivated(true);
        }
    };

    /**
     * Activates the save button when a profile change is reported here, the same way an edit made
     * in the summary row does.
     */
    @Override
    public void onMyProfileChanged(UserProfile user) {

        txtSave.setActivated(true);
    }

    @Override
    public void onMyProfileClosed() {
    }

    @Override
    public void onMyProfilePictureChanged(UserProfile user) {
    }

    /**
     * The callback lives only in a field and is not in the arguments. A fragment the system
     * rebuilds through the no-argument constructor has a null callback, so every use is
     * null-checked.
     */
    public static MyProfileFragment forUser(String uid, OnMyProfileEvent callback) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, uid);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_profile;
    }

    @Override
    public boolean popupOnBackPress() {
        // The inverse of isEditMode. While editing, onBackPressed handles the press by leaving
        // edit mode.
        return !isEditMode;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used right after super returns. The pager adapter starts with no
        // urls, and toggleCarouselOptions(0) hides the indicator and drops the click listener
        // until images arrive.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        imagePagerAdapter = new ImagePagerAdapter(getContext(), null, false, pager);
        imagePagerAdapter.setImageClickListener(this);
        pager.setAdapter(imagePagerAdapter);
        pageIndicator.setPager(pager);
        btnPrevImage.setVisibility(View.GONE);
        toggleCarouselOptions(0);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here and cleared in onDestroyView. saveProfile adds to it directly; the other
        // subscriptions go through addDisposable.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Glide.with(this).onDestroy();
        super.onDestroy();
    }

    private void changePhoto() {

        // Without storage read permission, a request is made with code 101. If it is granted,
        // onRequestPermissionsResult calls this method again and the dialog is shown.
        ViewUtils.hideKeyboard(imgProfileHolder);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            getActivity().runOnUiThread(() -> requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101));
        } else {

            // The positive button opens a gallery chooser (request 2). The negative button starts
            // the camera (request 1) and stores its output uri in imageCaptureUri for
            // onActivityResult.
            showYesNoDialog("Select Photo",
                    "Take picture from Gallery or Camera?",
                    "Gallery",
                    "Camera",
                    (dialogInterface, i) -> {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
                    },
                    (dialogInterface, i) -> {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imageCaptureUri = PictureHelper.getOutputMediaFileUri(getContext());
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);
                        startActivityForResult(cameraIntent, 1);
                    });
        }
    }

    private void onProfilePictureClick() {
        // Opens the full-screen viewer only outside edit mode, at the pager's current page. The
        // viewer goes on the back stack, so back returns here.
        if (!isEditMode) {
            String[] urls = profileViewModel.getProfile().getPhotoStrings().toArray(new String[0]);
            getFragmentManager().beginTransaction().replace(R.id.container, FullscreenPhotoViewer.newInstance(urls, pager.getCurrentItem())).addToBackStack(MyProfileFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    public void onImageClicked() {
        onProfilePictureClick();
    }

    @OnClick(R.id.txt_edit)
    void onEditClicked() {
        // txtSave starts inactive so that nothing counts as changed until the summary is edited.
        animateToEditMode();
        enableEditing(true);
        txtSave.setActivated(false);
    }

    @OnClick(R.id.btnPrevImage)
    void prevProfileImageClick() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        btnNextImage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnNextImage)
    void nextProfileImageClick() {
        // Hides the next button once the pager reaches the last photo. For example, with 3 photos,
        // moving from page 1 to page 2 matches size-1 == 2.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        btnPrevImage.setVisibility(View.VISIBLE);
        if ((profileViewModel.getProfile().getPhotos().size() - 1) == pager.getCurrentItem()) {
            btnNextImage.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.txt_save)
    void onSaveClicked() {
        // An inactive save button means there are no unsaved edits, so the tap is ignored.
        if (!txtSave.isActivated()) {
            return;
        }
        animateExitEditMode();
        ViewUtils.hideKeyboard(imgProfileHolder);
        saveProfile();
    }

    @OnClick(R.id.iv_close)
    void onClose() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Three cases. Editing with changes asks whether to save, and "No" drops the changes and
        // leaves edit mode. Editing without changes leaves edit mode directly. Otherwise it
        // notifies the callback, resets the header views and closes.
        if (isEditMode) {
            if (txtSave.isActivated()) {
                showYesNoDialog(getString(R.string.save_changes),
                        getString(R.string.want_to_save_changes_),
                        getString(R.string.save),
                        getString(R.string.no),
                        (dialogInterface, i) -> onSaveClicked(),
                        (dialogInterface, i) -> {
                            animateExitEditMode();
                            enableEditing(false);
                            txtSave.setActivated(false);
                        });
            } else {
                animateExitEditMode();
                enableEditing(false);
            }
        } else {
            ViewUtils.hideKeyboard(imgProfileHolder);
            if (callback != null) {
                callback.onMyProfileClosed();
            }
            imgProfileHolder.setVisibility(View.GONE);
            imgProfileBlur.setVisibility(View.GONE);
            txtSave.setVisibility(View.GONE);
            imgAvatars.get(0).setVisibility(View.GONE);
            txtEdit.setVisibility(View.VISIBLE);
            txtHeaderEdit.setVisibility(View.GONE);
            txtHeader.setVisibility(View.VISIBLE);

            super.onBackPressed();
        }
    }

    @OnClick({R.id.imgAvatar0, R.id.imgAvatar1, R.id.imgAvatar2, R.id.imgAvatar3, R.id.imgAvatar4, R.id.imgCamera})
    public void onImageClick(View v) {
        // The main avatar and the camera icon both map to slot 0, so either one replaces the first
        // photo.
        imageIndex = getIndexById(v.getId());
        changePhoto();
    }

    @OnClick({R.id.imgClose1, R.id.imgClose2, R.id.imgClose3, R.id.imgClose4})
    public void onDeleteClick(View v) {
        // Only slots 1 to 4 have delete buttons. The confirmation dialog appears only when the
        // view model reports a photo in that slot.
        int index = getIndexById(v.getId());
        if (profileViewModel.hasPhotoAtIndex(index)) {
            DialogUtils.confirmDialog(getContext(),
                    "Are you sure you want to delete this picture?",
                    (dialog, which) -> {
                        onConfirmDelete(v.getId());
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    private void onConfirmDelete(int id) {
        int index = getIndexById(id);
        // Passing a null picture to updatePicInProfile clears the slot, and the updated profile
        // then reloads the main and other images.
        addDisposable(profileViewModel.updatePicInProfile(null, index)
                .subscribe(this::onProfilePictureUpdate, this::onSaveError));
    }

    private void onProfilePictureUpdate(UserProfile updatedUser) {
        reloadMainProfileImage(updatedUser, false);
        reloadOtherProfileImages(updatedUser);
    }

    @Override
    public void onStop() {
        super.onStop();
        ViewUtils.hideKeyboard(imgProfileHolder);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to this fragment and built by a factory from the user id
        // argument. Observing it starts here, so updateUI and its list adapter run only after this
        // point.
        profileViewModel = ViewModelProviders.of(this, new ProfileViewModel.Factory(getActivity().getApplication(), getArguments().getString(KEY_USER_ID))).get(ProfileViewModel.class);
        subscribeToModel(profileViewModel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 101:
                // grantResults is empty if the request is cancelled, which counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    changePhoto();
                } else {
                    Toast.makeText(getContext(), "Storage permission is needed to add or Update that picture!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. Camera (1) and gallery (2) results both go to
        // the crop screen; the gallery uri comes from the returned intent.
        switch (requestCode) {

            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    startCropActivity(imageCaptureUri);
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    startCropActivity(data.getData());
                }
                break;

            // The crop screen returns its output uri under "croppedImgUri". That uri is turned
            // into a file path and uploaded to the slot held in imageIndex.
            case 3:
                if (resultCode == Activity.RESULT_OK) {

                    if (data.getExtras() != null) {

                        imageChanged = true;
                        imageUri = data.getExtras().getParcelable("croppedImgUri");
                        int current = imageIndex;
                        picturePath = PictureHelper.getFilePathFromUri(imageUri);
                        addDisposable(profileViewModel.uploadPicture(picturePath, imageIndex)
                                .subscribe(this::onUploadProfilePictureCompleted, Timber::e));
                    }
                }
                break;
        }
    }

    /**
     * Delayed transitions start on the toolbar and on the photo area before any visibility
     * changes. The changes below then animate as one frame; made earlier, they would simply jump.
     */
    private void animateExitEditMode() {

        TransitionSet headerTransitionSet = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);

        TransitionSet headerContentTransitionSet = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(TransitionCollection.fadeTransition(txtEdit, FADE_DURATION))
                .addTransition(TransitionCollection.fadeTransition(txtSave, FADE_DURATION))
                .addTransition(TransitionCollection.slideTopLinearTransition(txtHeader, SLIDE_DURATION))
                .addTransition(TransitionCollection.slideBottomLinearTransition(txtHeaderEdit, SLIDE_DURATION));

        TransitionManager.beginDelayedTransition(llToolbar, headerContentTransitionSet);

        TransitionSet profilePhotoTransition = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(TransitionCollection.scaleFadeTransition(imgAvatars.get(0), SCALE_FADE_DURATION, 0.4f))
                .addTransition(TransitionCollection.scaleFadeTransition(imgCamera, SCALE_FADE_DURATION, 0.4f))
                .addTransition(TransitionCollection.fadeTransition(imgProfileBlur, SCALE_FADE_DURATION));

        TransitionManager.beginDelayedTransition(flProfile, profilePhotoTransition);


        // Hides the editing controls and the avatar strip and shows the pager holder again,
        // undoing animateToEditMode.
        imgProfileBlur.setVisibility(View.GONE);
        txtSave.setVisibility(View.GONE);
        imgAvatars.get(0).setVisibility(View.GONE);
        imgCamera.setVisibility(View.GONE);
        llPhotos.setVisibility(View.GONE);
        txtEdit.setVisibility(View.VISIBLE);
        imgProfileHolder.setVisibility(View.VISIBLE);
        txtHeaderEdit.setVisibility(View.GONE);
        txtHeader.setVisibility(View.VISIBLE);
    }

    /**
     * The mirror of animateExitEditMode. It uses the same transition sets with the opposite
     * visibility changes, and they must also come after both beginDelayedTransition calls.
     */
    private void animateToEditMode() {
        TransitionSet headerTransitionSet = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);

        TransitionSet headerContentTransitionSet = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(TransitionCollection.fadeTransition(txtEdit, FADE_DURATION))
                .addTransition(TransitionCollection.fadeTransition(txtSave, FADE_DURATION))
                .addTransition(TransitionCollection.slideTopLinearTransition(txtHeader, SLIDE_DURATION))
                .addTransition(TransitionCollection.slideBottomLinearTransition(txtHeaderEdit, SLIDE_DURATION));

        TransitionManager.beginDelayedTransition(llToolbar, headerContentTransitionSet);

        TransitionSet profilePhotoTransition = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(TransitionCollection.scaleFadeTransition(imgAvatars.get(0), SCALE_FADE_DURATION, 0.4f))
                .addTransition(TransitionCollection.scaleFadeTransition(imgCamera, SCALE_FADE_DURATION, 0.4f))
                .addTransition(TransitionCollection.fadeTransition(imgProfileBlur, SCALE_FADE_DURATION));

        TransitionManager.beginDelayedTransition(flProfile, profilePhotoTransition);


        // Shows save, the edit header, the avatar slots and the blurred backdrop, and hides the
        // pager holder so the slots take its place.
        txtEdit.setVisibility(View.GONE);
        txtSave.setVisibility(View.VISIBLE);
        txtHeader.setVisibility(View.GONE);
        txtHeaderEdit.setVisibility(View.VISIBLE);
        imgAvatars.get(0).setVisibility(View.VISIBLE);
        imgCamera.setVisibility(View.VISIBLE);
        llPhotos.setVisibility(View.VISIBLE);
        imgProfileBlur.setVisibility(View.VISIBLE);
        imgProfileHolder.setVisibility(View.GONE);
    }

    /**
     * Swaps the list rows by group id: it removes the other mode's group, then adds rows tagged
     * with the new one. It needs adapter and a profile, which updateUI supplies.
     */
    private void enableEditing(boolean enable) {
        isEditMode = enable;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        UserProfile profile = profileViewModel.getProfile();
        if (enable) {
            adapter.removeAllGroupId("NORMAL", true);
            // Edit mode shows only a greyed summary header and an editable summary row with the
            // watcher attached.
            adapter.addOrUpdate(new ProfileHeaderItem("MY SUMMARY", "EDIT", ContextCompat.getColor(getContext(), R.color.colorDisabled)));
            ProfileSummaryItem item = new ProfileSummaryItem(profile, "EDIT", true);
            item.setEditWatcher(editTextWatcher);
            adapter.addOrUpdate(item);

            // Keeps the keyboard hidden at first and pans the window when it opens. The cast
            // assumes the host is MainActivity.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setWindowSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        } else {

            adapter.removeAllGroupId("EDIT", true);

            // Read-only mode shows the name, the summary, and two rows that each open a fixed web
            // page in an external viewer.
            adapter.addOrUpdate(new ProfileNameItem(profile.getFullName(), "NORMAL"));
            adapter.addOrUpdate(new ProfileHeaderItem("MY SUMMARY", "NORMAL"));
            adapter.addOrUpdate(new ProfileSummaryItem(profile, "NORMAL", false));

            adapter.addOrUpdate(new PrivacyPolicyItem("NORMAL", new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String item, View view, int position) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://messenger-app.example/privacy-policy/"));
                    startActivity(intent);
                }
            }));
            adapter.addOrUpdate(new FeedbackItem("NORMAL", new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String item, View view, int position) {
                    Intent intent =
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback-form.example/to/survey"));
                    startActivity(intent);
                }
            }));
        }

        appBar.setLayoutParams(params);
    }

    private void subscribeToModel(@NonNull final ProfileViewModel model) {

        // Runs on every emission while this fragment's lifecycle is active. The profile is stored
        // on the view model before updateUI, because enableEditing reads it back from there.
        model.getLiveUserProfile().observe(this, (user) -> {
            model.setProfile(user);
            updateUI(user);
        });
    }

    private void updateUI(UserProfile user) {

        // A new adapter is made on every emission, so earlier rows and any edit rows are dropped.
        // The photo-area background is also re-randomized each time.
        adapter = new GenericRecyclerAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        rvProfile.setLayoutManager(layoutManager);
        rvProfile.setAdapter(adapter);
        adapter.clearAll(false);

        flProfile.setBackgroundResource(new Avatar().randomizeBackground());

        // On a null profile the list stays empty after the error snackbar, and no images are
        // loaded.
        if (user == null) {
            Snackbar.make(root, "Something went wrong", Snackbar.LENGTH_LONG).show();
            return;
        }

        enableEditing(false);

        // The main image and pager load only when slot 0 has a url. Slots 1 to 4 are always
        // refreshed, and empty ones are cleared.
        if (user.getPhotos() != null && user.getPhotoUrl(0) != null) {
            reloadMainProfileImage(user, false);
        }

        reloadOtherProfileImages(user);
    }

    private void reloadMainProfileImage(UserProfile user, boolean eraseCache) {

        // Reads urls[0], so the profile must have at least one photo url. The pager gets every
        // url, the backdrop gets a blurred first photo and slot 0 gets a circle crop of it.
        String[] urls = user.getPhotoStrings().toArray(new String[0]);
        imagePagerAdapter.setImageUrls(urls);
        Glide.with(this)
                .load(urls[0])
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(imgProfileBlur);

        Glide.with(this)
                .load(urls[0])
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(eraseCache))
                .apply(RequestOptions.circleCropTransform())
                .into(imgAvatars.get(0));

        toggleCarouselOptions(urls.length);

        // After an upload the memory cache is skipped, and Glide's disk cache is cleared on a
        // computation thread. Glide requires that call off the main thread, and the replaced file
        // may be cached under the same url.
        if (eraseCache) {
            Completable.fromAction(() -> {
                if (getContext() != null) {
                    Glide.get(getContext()).clearDiskCache();
                }
            }).subscribeOn(Schedulers.computation())
                    .subscribe(() -> {
                    }, Timber::e);
        }
    }

    private void reloadOtherProfileImages(UserProfile user) {
        // Slots 1 to 4 only, since slot 0 is loaded by reloadMainProfileImage. Setting resource 0
        // blanks a slot that has no url.
        for (int i = 1; i < 5; i++) {
            if (user.getPhotoUrl(i) != null) {
                Glide.with(this)
                        .load(user.getPhotoUrl(i))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(i == imageIndex))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgAvatars.get(i));
            } else {
                imgAvatars.get(i).setImageResource(0);
            }
        }
    }

    /**
     * More than one image shows the next arrow and the indicator. Exactly one hides both arrows
     * and keeps the indicator. Zero also hides the indicator and removes the click listener, so an
     * empty pager cannot open the viewer.
     */
    private void toggleCarouselOptions(int size) {
        if (size > 1) {

            btnNextImage.setVisibility(View.VISIBLE);
            imagePagerAdapter.setImageClickListener(this);
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            btnNextImage.setVisibility(View.GONE);
            btnPrevImage.setVisibility(View.GONE);
            imagePagerAdapter.setImageClickListener(this);
            pageIndicator.setVisibility(View.VISIBLE);
            if (size == 0) {
                pageIndicator.setVisibility(View.GONE);
                imagePagerAdapter.setImageClickListener(null);
            }
        }

        imagePagerAdapter.notifyDataSetChanged();
    }

    /**
     * The crop screen gets the source uri as "imgUri", and its result comes back as request 3.
     */
    private void startCropActivity(Uri imageUri) {
        Intent intent = new Intent(getContext(), ImageCropActivity.class);
        intent.putExtra("imgUri", imageUri);
        startActivityForResult(intent, 3);
    }

    /**
     * Notifies the callback and stores the profile first, then reloads with the caches erased, so
     * the uploaded picture replaces any cached copy.
     */
    private void onUploadProfilePictureCompleted(UserProfile profile) {
        if (callback != null) {
            callback.onMyProfilePictureChanged(profile);
        }

        profileViewModel.setProfile(profile);
        if (profile.getPhotos() != null && profile.getPhotos().size() > 0) {
            reloadMainProfileImage(profile, true);
        }
        reloadOtherProfileImages(profile);
    }

    private void saveProfile() {
        // Takes the first summary row. In edit mode enableEditing adds exactly one, and the
        // summary text is read from it before the rows are swapped back.
        ProfileSummaryItem summaryItem = (ProfileSummaryItem) adapter.getAllItemsByType(ProfileSummaryItem.class).get(0);

        // The quote is always reset to an empty string and the summary is copied from the row. The
        // list then returns to read-only mode before the save request runs.
        profileViewModel.setQuote("");
        profileViewModel.setSummary(summaryItem.getSummary());
        enableEditing(false);

        compositeDisposable.add(profileViewModel.saveProfile().subscribe(this::onProfileSaved, this::onSaveError));
    }

    private void onProfileSaved(UserProfile user) {
        if (callback != null) {
            callback.onMyProfileChanged(user);
        }

        profileViewModel.setProfile(user);
        // Clears the unsaved-changes mark once the server returns the saved profile.
        txtSave.setActivated(false);
        Timber.w("Profile Saved: reloadMainProfileImage:" + user.getAvatar().url);
    }

    private void onSaveError(Throwable e) {
        // Shared by profile saves and photo deletions: it logs the error and shows a generic
        // toast.
        Timber.e(e);
        Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    // Maps an avatar or delete button view id to its photo slot.
    private int getIndexById(@IdRes int id) {
        // Unknown ids return -1. Every id wired to onImageClick and onDeleteClick is listed, so
        // those handlers always get 0 to 4.
        switch (id) {
            case R.id.imgAvatar1:
            case R.id.imgClose1:
                return 1;

            case R.id.imgAvatar2:
            case R.id.imgClose2:
                return 2;

            case R.id.imgAvatar3:
            case R.id.imgClose3:
                return 3;

            case R.id.imgAvatar4:
            case R.id.imgClose4:
                return 4;

            case R.id.imgAvatar0:
            case R.id.imgCamera:
                return 0;

            default:
                return -1;
        }
    }

}
