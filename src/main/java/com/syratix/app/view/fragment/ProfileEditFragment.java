/*
 * Lets a signed-in user edit their phone, email, password, zip code and two notification
 * checkboxes, and replace their profile picture. onCreateView inflates the layout.
 * onActivityCreated then binds the views in uiInitialize, fills them from the activity's stored
 * profile through setUserInfo, applies fonts and creates the key-event handler. The save button
 * validates the form and starts UpdateProfileTask. Enter on the phone or email field starts a
 * DuplicateUserCheckTask, and tapping the picture leads through permissions and a chooser to
 * ProfilePictureUploadTask. Every task started here reports to the one ResponseCallback, which
 * routes replies by request URL, while shared fields carry form values and which duplicate check
 * is pending.
 */
package com.syratix.app.view.fragment;

import app.model.UserProfile2;

import app.callback2.ResponseCallback;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.BitmapLoader;
import com.syratix.app.common.Util.CircleProgress;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.ProfilePictureUploadTask;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.UpdateProfileTask;
import com.syratix.app.service.async.DuplicateUserCheckTask;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own key listener: uiInitialize registers it on the phone and email fields,
 * so onKey below receives their Enter presses.
 */
public class ProfileEditFragment extends Fragment implements View.OnKeyListener {
    /**
     * Passed to startActivityForResult and compared in onActivityResult to tell a camera result
     * from a gallery pick.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int GALLERY_PICK_IMAGE_REQUEST_CODE = 200;
    public static final String IMAGE_DIRECTORY_NAME = "Android File Upload";
    public static final int MEDIA_TYPE_IMAGE = 1;
    private Button btnSaveChanges;
    /**
     * cellNumber, email, password, reTypePassword and zipCode hold the texts last copied by
     * getValue; validation, removeErrorFocus, updateProfile and executeEditProfile all read these
     * copies rather than the views.
     */
    private String cellNumber;
    private CheckBox chkNews;
    private CheckBox chkTopicNewMessage;
    private CircleProgress circleProgress;
    private EditText edtCellPhone;
    private EditText edtEmail;
    private EditText edtPassword;
    private EditText edtRetypePassword;
    private EditText edtZipCode;
    private String email;
    private Uri fileUri;
    private ImageView imgProfilePic;
    /**
     * Created in onActivityCreated; onKey posts validation messages to it, so it must exist before
     * an Enter key reaches onKey.
     */
    private IncomingHandler incomingHandler;
    /**
     * These two flags tell executeDuplicateCheck which field a duplicate-check reply belongs to;
     * each is set just before a DuplicateUserCheckTask starts and cleared when the reply is
     * applied.
     */
    private boolean isDuplicateEmailCheck = false;
    private boolean isDuplicatePhoneCheck = false;
    int counter = 0;
    /**
     * Set by newInstance or onAttach and checked for null at the top of almost every method; it is
     * cast to CoreActivity for the loading view, error view, keyboard and stored profile.
     */
    private AppCompatActivity mActivity;
    /**
     * Written by createImageFile before the camera starts and read in onActivityResult, because
     * the captured photo is written to this file rather than returned in the result intent.
     */
    private String mCurrentPhotoPath;
    private String newEmail;
    private String newPhone;
    /**
     * newsletter, topicFreeQueueStarting and topicNewMessage hold AppConstants.STRING_ONE or
     * STRING_ZERO; the save handler sets them, UpdateProfileTask sends them, and
     * executeEditProfile parses them with Integer.parseInt.
     */
    private String newsletter;
    private String password;
    /**
     * The profile last read from the activity by setUserInfo; its avatar URL and user id are used
     * after a failed upload and after a successful save.
     */
    private UserProfile2 playerInfoVO;
    private ProgressBar progressBarEditProfile;
    private String reTypePassword;
    private RelativeLayout rltSemiCircle;
    private View rootView;
    private String topicFreeQueueStarting;
    private String topicNewMessage;
    private TextView txtCellPhone;
    private TextView txtEditAccountInfo;
    private TextView txtEmail;
    private TextView txtPassword;
    private TextView txtRetypePassword;
    private TextView txtUserEmail;
    private TextView txtUserName;
    private TextView txtZipCode;
    private String zipCode;
    /**
     * One callback shared by the update, duplicate-check and picture-upload tasks; both methods
     * decide what a reply means from the request URL alone.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {

        @Override
        public void onResponseError(String sRequestUrl, String sTag, Object sErrorResponse) {
            if (mActivity != null) {
                // The failure branch compares the picture-upload URL ignoring case. After a failed
                // upload the previous avatar, or the placeholder when none is stored, replaces the
                // locally previewed bitmap, and the semicircle hidden during the upload is shown
                // again.
                if (sRequestUrl.equalsIgnoreCase(
                        AppConstants.FILE_UPLOAD_URL)) {
                    showDialog(getResources().getString(R.string.image_upload_failure));
                    if (!playerInfoVO.getAvatarURL().equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                        loadImage(playerInfoVO.getAvatarURL());
                    } else {
                        imgProfilePic.setImageResource(R.mipmap.profile_pic_icon);
                    }
                    rltSemiCircle.setVisibility(View.VISIBLE);
                } else {
                    // Any failure other than the picture upload hides the loading view and shows a
                    // timeout error; the catch keeps an exception here, for example from
                    // getResources when the fragment is no longer attached, from escaping the
                    // callback.
                    try {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(
                                getResources().getString(R.string.error),
                                AppConstants.MESSAGE_TIMEOUT_ERROR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResponseSuccess(String sRequestUrl, String sTag, Object sSuccessResponse) {
            // Successful replies are dispatched on the exact request URL in a case-sensitive
            // switch; a URL matching none of the three cases, or a null URL, shows the generic
            // error.
            if (mActivity != null) {
                try {
                    if (sRequestUrl != null) {
                        switch (sRequestUrl) {
                            case AppConstants.URL_USER_INFO_DUPLICATE_CHANGE:
                                executeDuplicateCheck(sSuccessResponse);
                                break;
                            case AppConstants.URL_UPDATE_OWN_PROFILE_INFO:
                                executeEditProfile(sSuccessResponse);
                                break;
                            // A finished upload reverses what onActivityResult did before it
                            // started: the semicircle is shown again, the circular progress hidden
                            // and the activity's bar re-enabled, before the reply is parsed.
                            case AppConstants.FILE_UPLOAD_URL:
                                rltSemiCircle.setVisibility(View.VISIBLE);
                                circleProgress.setVisibility(View.GONE);
                                ((CoreActivity) mActivity).enableBar(true);
                                executeUpdatedImage(sSuccessResponse);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                ((CoreActivity) mActivity).showErrorView(
                                        getResources().getString(R.string.error),
                                        getString(R.string.error));
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(
                                getResources().getString(R.string.error),
                                getString(R.string.error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(
                            getResources().getString(R.string.json_error),
                            AppConstants.JSON_ERROR_SERVER);
                    AppUtils.logJsonException(mActivity, sRequestUrl, sTag,
                            sSuccessResponse.toString(), e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showErrorView(
                            getResources().getString(R.string.error),
                            AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }
    };
    /**
     * Click handler for the save button; it validates the form top to bottom, and only the first
     * failing field gets an error.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mActivity != null) {
                try {
                    ((CoreActivity) mActivity).closeKeyboard(view);
                    // The checks below read the fields getValue fills, so it must run first or
                    // they would see stale text from an earlier tap.
                    getValue();
                    if (view.getId() == R.id.btnSaveChanges) {
                        // Phone rules: not blank and exactly 10 characters after trimming; for
                        // example "555123" has 6 and stops at the length error without looking at
                        // later fields.
                        if (cellNumber.trim().length() == 0) {
                            edtCellPhone.requestFocus();
                            edtCellPhone.setError(getResources().getString(R.string
                                    .error_cannot_be_blank));
                            removeErrorFocus();
                        } else if (cellNumber.trim().length() != 10) {
                            edtCellPhone.requestFocus();
                            edtCellPhone.setError(getResources().getString(R.string
                                    .error_invalid_length));
                            removeErrorFocus();

                        } else if (email.trim().length() == 0) {
                            edtEmail.requestFocus();
                            edtEmail.setError(getResources().getString(R.string
                                    .error_cannot_be_blank));
                            removeErrorFocus();

                        } else if (email.trim().length() != 0 && !AppUtils.isValidEmail(email)) {
                            edtEmail.requestFocus();
                            edtEmail.setError(getResources().getString(R.string.invalid_email));
                            removeErrorFocus();

                        } else if (!password.equals(reTypePassword)) {
                            edtRetypePassword.requestFocus();
                            edtPassword.setError(getResources().getString(R.string
                                    .password_mismatch));
                            edtRetypePassword.setError(getResources().getString(R.string
                                    .password_mismatch));

                        } else if (zipCode.trim().length() != 5) {
                            edtZipCode.requestFocus();
                            edtZipCode.setError(getResources().getString(R.string
                                    .zip_required));
                            removeErrorFocus();

                        } else {
                            btnSaveChanges.requestFocus();
                            removeErrorFocus();
                            isDuplicatePhoneCheck = false;
                            isDuplicateEmailCheck = false;
                            if (chkNews.isChecked()) {
                                newsletter = AppConstants.STRING_ONE;
                            } else {
                                newsletter = AppConstants.STRING_ZERO;
                            }
                            topicFreeQueueStarting = AppConstants.STRING_ZERO;
                            if (chkTopicNewMessage.isChecked()) {
                                topicNewMessage = AppConstants.STRING_ONE;
                            } else {
                                topicNewMessage = AppConstants.STRING_ZERO;
                            }
                            updateProfile();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Creates an empty image file, hands the camera a content URI for it through FileProvider with
     * authority package name plus ".provider", and waits for CAMERA_CAPTURE_IMAGE_REQUEST_CODE in
     * onActivityResult.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(mActivity,
                    mActivity.getApplicationContext().getPackageName() + ".provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } else {
            // Reached when createImageFile threw or returned null because the folder could not be
            // created.
            showDialog("Please check storage/camera permissions for Lumora and try again.");
        }
    }

    private void checkDuplicate() {
        newPhone = edtCellPhone.getText().toString();
        newEmail = edtEmail.getText().toString();
        if (!cellNumber.equalsIgnoreCase(newPhone)) {
            isDuplicateEmailCheck = false;
            isDuplicatePhoneCheck = true;
            new DuplicateUserCheckTask(mActivity, AppConstants.BLANK_STRING, AppConstants
                    .BLANK_STRING, newPhone, iResponseCallback).execute();
        } else if (!email.equalsIgnoreCase(newEmail)) {
            isDuplicateEmailCheck = true;
            isDuplicatePhoneCheck = false;
            new DuplicateUserCheckTask(mActivity, newEmail,
                    AppConstants.BLANK_STRING, AppConstants.BLANK_STRING, iResponseCallback)
                    .execute();
        } else {
            updateProfile();
        }
    }

    /**
     * Builds the target file inside a named folder under the public Pictures directory, using a
     * prefix of "JPEG_" plus the current time to the second.
     */
    private File createImageFile() throws IOException {
        File mediaStorageDir;
        mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES), "Lumora");
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs returns null instead of throwing, which captureImage treats the same
            // as an IOException.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // createTempFile adds its own unique part between prefix and suffix, so two captures
        // within the same second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                mediaStorageDir.getAbsoluteFile()      /* directory */
        );

        // Remember the path so the camera result can load and upload the photo
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Applies a duplicate-check reply to whichever field the flags name. A reply whose response
     * equals JSON_TRUE and message equals JSON_OK (case ignored) means the value is free and the
     * field error is cleared; anything else marks it as already in use. When neither flag is set,
     * only the loading view is hidden.
     */
    private void executeDuplicateCheck(Object sResponse) throws JSONException {
        if (sResponse instanceof JSONObject) {
            ((CoreActivity) mActivity).showLoadingView(false);
            JSONObject jObj = (JSONObject) sResponse;
            String response = jObj.getString(AppConstants.JSON_RESPONSE);
            String message = jObj.getString(AppConstants.JSON_MESSAGE);
            if (isDuplicatePhoneCheck) {
                // The flag is cleared before the result is used, so a second reply cannot be
                // applied to this field again.
                isDuplicatePhoneCheck = false;
                if (response.equalsIgnoreCase(AppConstants.JSON_TRUE) && message.equalsIgnoreCase
                        (AppConstants.JSON_OK)) {
                    edtCellPhone.setError(null);
                    edtCellPhone.clearFocus();
                } else {
                    edtCellPhone.requestFocus();
                    edtCellPhone.setError(getResources().getString(R.string
                            .error_phone_already_in_use));
                }
            } else if (isDuplicateEmailCheck) {
                isDuplicateEmailCheck = false;
                if (response.equalsIgnoreCase(AppConstants.JSON_TRUE) && message.equalsIgnoreCase
                        (AppConstants.JSON_OK)) {
                    edtEmail.setError(null);
                    edtEmail.clearFocus();
                } else {
                    edtEmail.requestFocus();
                    edtEmail.setError(getResources().getString(R.string
                            .error_email_already_in_use));
                }
            }
        } else {
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.error),
                    AppConstants.MESSAGE_UNKNOWN_ERROR);
            ((CoreActivity) mActivity).showLoadingView(false);
        }
    }

    /**
     * Handles the save reply. Success shows a dialog whose dismissal leaves this screen, rebuilds
     * a profile from the submitted values and passes it to the activity, then reloads the form.
     * Not-logged-in and password-not-matched replies show their own error views, and any other
     * combination only hides the loading view.
     */
    private void executeEditProfile(Object sResponse) throws JSONException {
        if (sResponse instanceof JSONObject) {
            ((CoreActivity) mActivity).showLoadingView(false);
            JSONObject jObj = (JSONObject) sResponse;
            String response = jObj.getString(AppConstants.JSON_RESPONSE);
            String message = jObj.getString(AppConstants.JSON_MESSAGE);
            if (response.equalsIgnoreCase(AppConstants.JSON_TRUE) && message.equalsIgnoreCase
                    (AppConstants.JSON_OK)) {
                showInfoDialog(R.string.account_updated);
                if (chkNews.isChecked()) {
                    newsletter = AppConstants.STRING_ONE;
                }
                topicFreeQueueStarting = AppConstants.STRING_ZERO;
                if (chkTopicNewMessage.isChecked()) {
                    topicNewMessage = AppConstants.STRING_ONE;
                }
                // This local profile shadows the field; the user id is copied from the field
                // through this, and every other value comes from what was just submitted.
                UserProfile2 playerInfoVO = new UserProfile2();
                playerInfoVO.setUser_phone(cellNumber);
                playerInfoVO.setUser_email(email);
                // Integer.parseInt needs the strings the save handler set; a null value would
                // throw and end in onResponseSuccess's generic catch.
                playerInfoVO.setNewsletter(Integer.parseInt(newsletter));
                playerInfoVO.setSubscribeTopicFreeQueueStarting(Integer.parseInt
                        (topicFreeQueueStarting));
                playerInfoVO.setSubscribeTopicNewMessage(Integer.parseInt(topicNewMessage));
                playerInfoVO.setUser_id(this.playerInfoVO.getUser_id());
                playerInfoVO.setZipCode(zipCode);
                // The nickname is not on this form, so it is taken from shared preferences to keep
                // it in the profile handed to the activity.
                playerInfoVO.setNickname(SharedPrefUtil.getSharedPrefString
                        (mActivity, AppConstants.PREF_USER_NICKNAME, AppConstants.BLANK_STRING));

                ((CoreActivity) mActivity).updateUserProfile(mActivity, playerInfoVO);
                // setUserInfo reads the profile back from the activity, so the form shows whatever
                // updateUserProfile stored.
                setUserInfo();

            } else if (response.equalsIgnoreCase(AppConstants.JSON_FALSE) && message
                    .equalsIgnoreCase(AppConstants.JSON_NOT_LOGGED_IN)) {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string
                                .please_login),
                        AppConstants.JSON_NOT_LOGGED_IN);
            } else if (response.equalsIgnoreCase(AppConstants.JSON_FALSE) && message
                    .equalsIgnoreCase(AppConstants.JSON_PASSWORD_NOT_MATCHED)) {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string
                                .password_incorrect),
                        AppConstants.JSON_PASSWORD_NOT_MATCHED);
            }
        } else {
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.error),
                    AppConstants.MESSAGE_UNKNOWN_ERROR);
            ((CoreActivity) mActivity).showLoadingView(false);
        }
    }


    /**
     * Queries the "_data" column of the given URI and returns the first row's value, or null when
     * the resolver returns no cursor or no rows; the cursor is closed in finally even if
     * getColumnIndexOrThrow throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * <p>*********************************************************************</p>
     * <p>Method Name: getValue <br>
     * <p> </p>
     * <p>Description: This method will get the vale from fields</p>
     * <p>*********************************************************************</p>
     */
    private void getValue() {
        // Before uiInitialize has bound the views the getText calls throw, and the catch only
        // logs, leaving the previous values in place.
        if (mActivity != null) {
            try {
                cellNumber = edtCellPhone.getText().toString();
                email = edtEmail.getText().toString();
                password = edtPassword.getText().toString();
                reTypePassword = edtRetypePassword.getText().toString();
                zipCode = edtZipCode.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        // The literal is the receiver of equals, so a URI with a null authority yields false
        // instead of throwing; the two helpers below work the same way.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Shows the spinner over the avatar and loads the URL with Picasso, skipping both the memory
     * cache and the network cache, so every call fetches the image again. fit scales it to the
     * view, the default icon serves as placeholder and error image, and both callbacks hide the
     * spinner.
     */
    private void loadImage(String avatarURL) {
        progressBarEditProfile.setVisibility(View.VISIBLE);
        progressBarEditProfile.bringToFront();
        Picasso.get().load(avatarURL).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy
                .NO_CACHE).fit().error(R.mipmap.profile_pic_icon).placeholder(R.mipmap
                .profile_pic_icon).into(imgProfilePic, new Callback() {
            @Override
            public void onError(Exception e) {
                progressBarEditProfile.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                progressBarEditProfile.setVisibility(View.GONE);
            }
        });
    }

    /**
     * <p>*********************************************************************</p>
     * <p>Method Name: newInstance<br>
     * <p> </p>
     * <p>Description: Creates this fragment and hands it the hosting activity.</p>
     * <p>*********************************************************************</p>
     *
     * @return mInstance object of this fragment class for the further execution.
     */
    public static ProfileEditFragment newInstance(AppCompatActivity mActivity) {
        // The activity is stored directly on the new instance; when the fragment is created
        // another way, onAttach fills mActivity instead.
        ProfileEditFragment mInstance = new ProfileEditFragment();
        mInstance.mActivity = mActivity;
        return mInstance;
    }

    /**
     * Resolves a gallery pick to a file path by reading the MediaStore DATA column; returns null
     * when the query gives no cursor or an empty one, and closes the cursor in every case.
     */
    @SuppressWarnings("deprecation")
    private String onSelectFromGalleryResult(Intent data) {

        Uri selectedImage = data.getData();
        String[] filePath = {MediaStore.Images.Media.DATA};
        Cursor c = mActivity.getContentResolver().query(selectedImage, filePath, null, null,
                null);
        if (c == null) {
            return null;
        }
        try {
            int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return c.moveToFirst() ? c.getString(columnIndex) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Parses the upload reply, which arrives as a string. Its "json" member is itself JSON text;
     * every pair of consecutive single quotes is removed from it (for example a''b becomes ab)
     * before it is parsed for "file_path" and "message".
     */
    public void executeUpdatedImage(Object sResponse) {
        String response = (String) sResponse;
        Log.i(getClass().getName(), "Response from server" + response);
        String file_path = AppConstants.BLANK_STRING;
        try {
            JSONObject jsonObject_main = new JSONObject(response);
            String json = jsonObject_main.getString("json");
            String json_correct = json.replaceAll("''", "");
            JSONObject jsonObject = new JSONObject(json_correct);
            file_path = jsonObject.getString("file_path");
            // A non-blank file_path is stored as the avatar URL in shared preferences; a blank one
            // puts the default icon behind the image and hides the spinner. The server's message
            // is shown in both cases.
            if (!file_path.equalsIgnoreCase(AppConstants.BLANK_STRING))
                SharedPrefUtil.setSharedPrefString(mActivity, AppConstants
                        .PREF_USER_AVATAR_URL, file_path);
            else{
                imgProfilePic.setBackground(getResources().getDrawable(R.mipmap.profile_pic_icon));
                progressBarEditProfile.setVisibility(View.GONE);
            }
            showDialog(jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * insertImage adds the bitmap to the device's shared image collection under the title "Title"
     * and returns its content URI as a string, which is parsed back into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Clears an error only for a field that now meets a basic check: the phone at exactly 10
     * characters, the password and retype fields when not blank, and the zip at 5. The email error is never
     * cleared here. This must run after getValue, since it reads the values that call stored.
     */
    private void removeErrorFocus() {
        if (mActivity != null) {
            try {
                // Lengths are trimmed, so " 5551234567" (10 after trimming) clears the phone error
                // while "55512345678" (11) keeps it.
                if (cellNumber.trim().length() == 10) {
                    edtCellPhone.setError(null);
                    edtCellPhone.clearFocus();
                }
                if (password.trim().length() != 0) {
                    edtPassword.setError(null);
                    edtPassword.clearFocus();
                }
                if (reTypePassword.trim().length() != 0) {
                    edtRetypePassword.setError(null);
                    edtRetypePassword.clearFocus();
                }
                if (zipCode.trim().length() == 5) {
                    edtZipCode.setError(null);
                    edtZipCode.clearFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the heavier BRANDON_BLACK face on the headings and save button and BRANDON_REGULAR on
     * labels, inputs and checkboxes; it runs after uiInitialize because it needs the bound views.
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtUserEmail, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtEditAccountInfo, AppConstants
                        .BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCellPhone, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtEmail, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtPassword, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtRetypePassword, AppConstants
                        .BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtCellPhone, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtZipCode, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtEmail, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtPassword, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, edtRetypePassword, AppConstants
                        .BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, chkNews, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, chkTopicNewMessage, AppConstants
                        .BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, btnSaveChanges, AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the form from the profile the activity holds and hides the name and email labels.
     * Checkboxes are only ever checked here, never unchecked, so a value other than 1 leaves a box
     * as it was. Focus moves to the password field, and the avatar is loaded from its URL, or the
     * default icon is set as the background when the URL is blank.
     */
    private void setUserInfo() {
        if (mActivity != null) {
            try {
                playerInfoVO = ((CoreActivity) mActivity).getUserInfo(mActivity);
                edtCellPhone.setText(playerInfoVO.getUser_phone());
                edtEmail.setText(playerInfoVO.getUser_email());
                txtUserName.setText(playerInfoVO.getUser_fullname());
                txtUserEmail.setText(playerInfoVO.getUser_email());
                txtUserName.setVisibility(View.GONE);
                txtUserEmail.setVisibility(View.GONE);
                edtZipCode.setText(playerInfoVO.getZipCode());
                if (playerInfoVO.getNewsletter() == 1) {
                    chkNews.setChecked(true);
                }
                if (playerInfoVO.getSubscribeTopicNewMessage() == 1) {
                    chkTopicNewMessage.setChecked(true);
                }

                edtPassword.requestFocus();
                if (!playerInfoVO.getAvatarURL().equalsIgnoreCase(AppConstants.BLANK_STRING))
                    loadImage(playerInfoVO.getAvatarURL());
                else {
                    imgProfilePic.setBackground(getResources().getDrawable(R.mipmap
                            .profile_pic_icon));
                    progressBarEditProfile.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every view from the inflated root and wires the listeners; setUserInfo is called only
     * after all fields are bound, since it writes into them. The circular upload progress starts
     * hidden at zero until an upload shows it.
     */
    private void uiInitialize(View view) {
        if (mActivity != null) {
            try {
                imgProfilePic = (ImageView) view.findViewById(R.id.imgProfilePic);
                txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                txtUserEmail = (TextView) view.findViewById(R.id.txtUserEmail);
                txtEditAccountInfo = (TextView) view.findViewById(R.id.txtEditAccountInfo);
                txtCellPhone = (TextView) view.findViewById(R.id.txtCellPhone);
                txtEmail = (TextView) view.findViewById(R.id.txtEmail);
                txtPassword = (TextView) view.findViewById(R.id.txtPassword);
                txtRetypePassword = (TextView) view.findViewById(R.id.txtRetypePassword);
                txtZipCode = (TextView) view.findViewById(R.id.txtZipCode);
                edtCellPhone = (EditText) view.findViewById(R.id.edtCellPhone);
                edtEmail = (EditText) view.findViewById(R.id.edtEmail);
                edtPassword = (EditText) view.findViewById(R.id.edtPassword);
                edtRetypePassword = (EditText) view.findViewById(R.id.edtRetypePassword);
                chkNews = (CheckBox) view.findViewById(R.id.chkNews);
                chkTopicNewMessage = (CheckBox) view.findViewById(R.id.chkTopicNewMessage);
                btnSaveChanges = (Button) view.findViewById(R.id.btnSaveChanges);
                edtZipCode = (EditText) view.findViewById(R.id.edtZipCode);
                rltSemiCircle = (RelativeLayout) view.findViewById(R.id.rltSemiCircle);
                rltSemiCircle.getBackground().setLevel(3500);
                progressBarEditProfile = (ProgressBar) view.findViewById(R.id.progressBarEditProfile);
                circleProgress = (CircleProgress) view.findViewById(R.id.circleProgressBar);
                circleProgress.setVisibility(View.GONE);
                circleProgress.setProgress(0);
                setUserInfo();

                // Tapping the picture needs both storage-write and camera permission. With both
                // granted the chooser opens at once; otherwise only the missing ones are requested
                // under code 1101, and onRequestPermissionsResult opens the chooser if they are
                // granted.
                imgProfilePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        boolean hasStorage = permissionCheck == PackageManager.PERMISSION_GRANTED;
                        permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA);
                        boolean hasCamera = permissionCheck == PackageManager.PERMISSION_GRANTED;
                        if (hasStorage && hasCamera) {
                            showChooseOptions();
                        } else {
                            if(!hasStorage && !hasCamera){
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA}, 1101);
                            } else if (!hasStorage) {
                                requestPermissions(new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1101);
                            } else if (!hasCamera) {
                                requestPermissions(new String[]{
                                        Manifest.permission.CAMERA}, 1101);
                            } else {
                                showDialog(getResources().getString(R.string
                                        .image_needs_write_permission));
                            }
                        }
                    }
                });

                // The save button uses the shared click handler, while Enter on phone or email
                // goes to onKey for an immediate duplicate check.
                btnSaveChanges.setOnClickListener(onClick);
                edtCellPhone.setOnKeyListener(this);
                edtEmail.setOnKeyListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the form to the server after a network check. getValue is called again so the request
     * carries the current text, the loading view is shown until a callback hides it, and without a
     * network only an alert appears.
     */
    private void updateProfile() {
        if (mActivity != null) {
            try {
                if (AppUtils.isNetworkAvailable(mActivity)) {
                    getValue();
                    ((CoreActivity) mActivity).showLoadingView(true);
                    new UpdateProfileTask(mActivity, email, cellNumber, password, reTypePassword,
                            newsletter, zipCode, topicFreeQueueStarting, topicNewMessage,
                            iResponseCallback).execute();
                } else {
                    AppUtils.alertDialog(mActivity, R.string.networkProblem, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Shows validation errors on the phone and email fields from the key listener.
    private static class IncomingHandler extends Handler {

        /**
         * Held weakly so a message still queued on the handler does not keep the fragment alive.
         */
        private WeakReference<ProfileEditFragment> yourActivityWeakReference;

        public IncomingHandler(ProfileEditFragment yourActivity) {
            this.yourActivityWeakReference = new WeakReference<>(yourActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (yourActivityWeakReference != null) {
                    ProfileEditFragment yourActivity = yourActivityWeakReference.get();
                    // Each code stands for one field error posted from onKey: 2 blank email, 3
                    // invalid email, 7 blank phone, 8 phone not 10 characters.
                    switch (msg.what) {
                        case 2:
                            // Focus is cleared and requested again before setError, so the field
                            // is focused when the error is set; an EditText shows its error popup
                            // while focused.
                            yourActivity.edtEmail.clearFocus();
                            yourActivity.edtEmail.requestFocus();
                            yourActivity.edtEmail.setError(yourActivity.mActivity
                                    .getResources().getString(R.string.error_cannot_be_blank));

                            break;

                        case 3:
                            yourActivity.edtEmail.clearFocus();
                            yourActivity.edtEmail.requestFocus();
                            yourActivity.edtEmail.setError(yourActivity.mActivity
                                    .getResources().getString(R.string.invalid_email));

                            break;
                        case 7:
                            yourActivity.edtCellPhone.clearFocus();
                            yourActivity.edtCellPhone.requestFocus();
                            yourActivity.edtCellPhone.setError(yourActivity.mActivity
                                    .getResources().getString(R.string.error_cannot_be_blank));
                            break;
                        case 8:
                            yourActivity.edtCellPhone.clearFocus();
                            yourActivity.edtCellPhone.requestFocus();
                            yourActivity.edtCellPhone.setError(yourActivity.mActivity
                                    .getResources().getString(R.string.error_invalid_length));
                            break;

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after onCreateView, so rootView is already inflated when uiInitialize binds it; the
     * window is set to resize for the soft keyboard, and fonts are applied only after binding.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                uiInitialize(rootView);
                setTypeface();
                incomingHandler = new IncomingHandler(ProfileEditFragment.this);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("EditProfile");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receiving activity result method will be called after closing the camera or picker
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For the camera, the data intent is not used: the photo is read from mCurrentPhotoPath,
        // the file passed as EXTRA_OUTPUT. A cancel is silent and any other non-OK code shows a
        // toast.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The semicircle is hidden while a new picture uploads; the upload callback shows
                // it again on success or failure.
                rltSemiCircle.setVisibility(View.GONE);
                Bitmap selectedBitmap = null;
                try {
                    // BitmapLoader is asked for the saved file with 200 and 200 as arguments; if
                    // it gives no bitmap, nothing is previewed or uploaded and the semicircle
                    // stays hidden.
                    selectedBitmap = BitmapLoader.loadFromUri(getActivity(), mCurrentPhotoPath,
                            200, 200);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (selectedBitmap != null) {
                    imgProfilePic.setImageBitmap(selectedBitmap);
                    new ProfilePictureUploadTask(getActivity(), circleProgress, iResponseCallback).execute(mCurrentPhotoPath);
                }
                // successfully captured the image
                // display it in image view
            } else if (resultCode != Activity.RESULT_CANCELED) {
                // failed to capture image
                Toast.makeText(getActivity(), R.string.capture_image_message,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == GALLERY_PICK_IMAGE_REQUEST_CODE) {
            // For a gallery pick, the path comes from the MediaStore DATA column. The preview is
            // set even if decoding failed, and the path is uploaded regardless; a pick with no
            // resolvable path only shows a toast.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String selectedImagePath = onSelectFromGalleryResult(data);
                    rltSemiCircle.setVisibility(View.GONE);
                    if (selectedImagePath != null) {
                        Bitmap selectedBitmap = null;
                        try {
                            selectedBitmap = BitmapLoader.loadFromUri(getActivity(),
                                    selectedImagePath,
                                    200, 200);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        imgProfilePic.setImageBitmap(selectedBitmap);
                        new ProfilePictureUploadTask(getActivity(), circleProgress, iResponseCallback).execute(selectedImagePath);
                    } else {
                        Toast.makeText(mActivity, "Please select different image.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is made focusable in touch mode and takes focus, and its own key listener
        // returns false, so no key is consumed at the root; rootView is kept for
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }

        });

        return rootView;
    }

    /**
     * Handles Enter on the phone and email fields. Only a key-down Enter without Shift acts, after
     * getValue refreshes the stored values. Empty or malformed input posts an error code to
     * incomingHandler; a valid value starts a duplicate check with the matching flag set. The key
     * is reported consumed only when the network is available.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        if (mActivity != null) {
            try {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER) {

                    if (!event.isShiftPressed()) {
                        getValue();
                        if (AppUtils.isNetworkAvailable(mActivity)) {
                            switch (v.getId()) {
                                case R.id.edtEmail:
                                    newEmail = edtEmail.getText().toString();
                                    if (newEmail.trim().length() == 0) {
                                        incomingHandler.sendEmptyMessage(2);
                                    } else {
                                        // This checks the email copied by getValue, which is the
                                        // same text as newEmail read just above.
                                        if (!AppUtils.isValidEmail(email)) {
                                            incomingHandler.sendEmptyMessage(3);
                                        } else {
                                            isDuplicateEmailCheck = true;
                                            isDuplicatePhoneCheck = false;
                                            new DuplicateUserCheckTask(mActivity, newEmail,
                                                    AppConstants.BLANK_STRING,
                                                    AppConstants.BLANK_STRING,
                                                    iResponseCallback).execute();
                                        }
                                    }
                                    break;
                                case R.id.edtCellPhone:
                                    newPhone = edtCellPhone.getText().toString();
                                    if (newPhone.trim().length() == 0) {
                                        incomingHandler.sendEmptyMessage(7);
                                    } else {
                                        // For example, "12345" trims to 5 characters and posts
                                        // code 8, while a 10-character number starts the duplicate
                                        // check.
                                        if (newPhone.trim().length() != 10) {
                                            incomingHandler.sendEmptyMessage(8);
                                        } else {
                                            isDuplicateEmailCheck = false;
                                            isDuplicatePhoneCheck = true;
                                            new DuplicateUserCheckTask(mActivity,
                                                    AppConstants.BLANK_STRING,
                                                    AppConstants.BLANK_STRING,
                                                    newPhone, iResponseCallback).execute();
                                        }
                                    }
                                    break;

                            }
                            isConsumed = true;
                        } else {
                            AppUtils.alertDialog(mActivity, R.string.networkProblem, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isConsumed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 1101 is handled, and an empty result array, as after an interrupted request,
        // is ignored. The first result must be granted, and the second too when two were
        // requested; for example [granted, denied] shows the permission dialog.
        if(requestCode == 1101 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && (grantResults.length <= 1 ||
                    grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    showChooseOptions();
            } else {
                showDialog(getResources().getString(R.string.image_needs_write_permission));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike removeErrorFocus, which clears errors only for fields meeting a length check, this
     * clears errors and focus on all five fields without conditions.
     */
    public void removeErrorIndicator() {
        if (mActivity != null) {
            try {
                edtCellPhone.setError(null);
                edtCellPhone.clearFocus();

                edtEmail.setError(null);
                edtEmail.clearFocus();

                edtPassword.setError(null);
                edtPassword.clearFocus();

                edtRetypePassword.setError(null);
                edtRetypePassword.clearFocus();

                edtZipCode.setError(null);
                edtZipCode.clearFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a custom dialog with camera and gallery choices. Each choice dismisses the dialog
     * first; camera goes through captureImage, and gallery starts an ACTION_PICK on external image
     * content whose result arrives with GALLERY_PICK_IMAGE_REQUEST_CODE.
     */
    public void showChooseOptions() {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity,
                    R.style.Theme_CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_choose_picture);
            TextView txtHeading = (TextView) dialog
                    .findViewById(R.id.txtHeading);
            ImageView imgCamera = (ImageView) dialog
                    .findViewById(R.id.imgCamera);
            ImageView imgGallery = (ImageView) dialog
                    .findViewById(R.id.imgGallery);
            FontManager.overrideFonts(mActivity, txtHeading,
                    AppConstants.BRANDON_BLACK);
            imgCamera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    captureImage();
                }
            });
            imgGallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent galleryIntent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, GALLERY_PICK_IMAGE_REQUEST_CODE);
                }
            });
            dialog.show();
        }
    }

    /**
     * The dialog is not cancelable by back or outside touch, so only its dismiss button closes it.
     */
    public void showDialog(String errorMessage) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity, R.style.Theme_CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_error);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txtError = (TextView) dialog.findViewById(R.id.txtError);
            ImageButton btnDismissDialog = (ImageButton) dialog.findViewById(R.id
                    .btnDismissDialog);
            txtError.setText(errorMessage);
            FontManager.overrideFonts(mActivity, txtError, AppConstants.BRANDON_REGULAR);
            btnDismissDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Same layout as showDialog, but takes a string resource, and closing it asks the activity's
     * fragmentHelper to load the start fragment, so closing it after a successful save leaves this
     * screen.
     */
    public void showInfoDialog(int message) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity, R.style.Theme_CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_error);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txtError = (TextView) dialog.findViewById(R.id.txtError);
            ImageButton btnDismissDialog = (ImageButton) dialog.findViewById(R.id
                    .btnDismissDialog);
            txtError.setText(message);
            FontManager.overrideFonts(mActivity, txtError, AppConstants.BRANDON_REGULAR);
            btnDismissDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                }
            });
            dialog.show();
        }
    }


}
