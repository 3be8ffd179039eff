/*
 * Loads the customer's profile over the network into an editable form, saves edits, and uploads a
 * new avatar image. onViewCreated hides the form, wires the buttons, turns hint animation off and
 * calls loadUserData, whose CustomerDataCallback calls fillUserData to fill and reveal the form
 * and turn the animation back on. Saving reads the fields and sends them only with a matching new
 * password. The avatar path goes through a storage permission check under request code 1100, an
 * image picker under 1013, then handleAvatarPick, which scales, uploads and reloads the data. A
 * permanently denied permission leads to a dialog that opens the app settings.
 */
package mobile.kontigo.fragments;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.UpdateCustomerDataRequest;
import mobile.kontigo.api.UploadAvatarRequest;
import mobile.kontigo.data.ImageUtils;
import mobile.kontigo.data.PermissionsHelper;
import mobile.kontigo.data.RetryManager;
import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.dialogs.UserDataDialog;
import mobile.kontigo.models.CustomerModel;
import app.logging.AppLogger;

/**
 * Shows and edits the personal data of the user.
 */
public class UserDataFragment extends BaseCartFragment {

    private static final String TAG = "UserDataFragment";

    /**
     * Created once per fragment instance in setupRetryLayout and rebound to each new view;
     * package-private, so classes in this package can reach it.
     */
    RetryManager retryLayoutHelper;
    Button saveButton;

    /**
     * Listeners and callbacks are built once at field initialisation, each bound to this fragment;
     * the two lambdas route clicks to pickImage and saveUserData.
     */
    private final View.OnClickListener avatarClickListener = view -> pickImage();
    private final RequestCallback saveCallbacks = new SaveResultCallback(this);
    private final View.OnClickListener saveClickListener = view -> saveUserData();
    private final RequestCallback loadCallbacks = new ProfileRequestCallback(this);

    /**
     * Shows the user data layout and fills its fields and avatar from the given customer.
     * @param user loaded customer data
     */
    void fillUserData(CustomerModel user) {
        View root = getView();

        // Nothing happens if the view is gone or the load produced no customer; the form then
        // stays hidden as onViewCreated left it.
        if (root != null && user != null) {
            NestedScrollView userDataLayout = root.findViewById(R.id.userDataLayout);
            userDataLayout.setVisibility(View.VISIBLE);

            EditText firstNameEditText = root.findViewById(R.id.firstNameEditText);
            EditText lastNameEditText = root.findViewById(R.id.lastNameEditText);
            EditText emailEditText = root.findViewById(R.id.emailEditText);
            firstNameEditText.setText(user.getFirstName());
            lastNameEditText.setText(user.getLastName());
            emailEditText.setText(user.getEmail());
            enableHintAnimation();

            RoundedImageView userImageView = root.findViewById(R.id.userImageView);
            // Disk and memory caches are both skipped, so the avatar is always fetched anew and a
            // freshly uploaded image shows even under an unchanged address.
            Glide.with(getActivity()).load(user.getAvatar())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(userImageView);
        }
    }

    /**
     * Scales the picked image, uploads it as the avatar and reloads the customer data.
     * @param userImageIntent result intent of the image picker
     */
    private void handleAvatarPick(Intent userImageIntent) {
        // Any exception, including one from a null intent, is printed and dropped, so a failed
        // pick or upload shows nothing to the user.
        try {
            Uri avatarUri = userImageIntent.getData();

            if (avatarUri == null) {
                return;
            }

            // Asks the content resolver for the DATA column of the picked item to get its file
            // path.
            String[] columnsAvatar = {MediaStore.Images.Media.DATA};
            ContentResolver resolver = getActivity().getContentResolver();
            Cursor cursorAvatar = resolver.query(avatarUri, columnsAvatar, null, null, null);

            if (cursorAvatar == null) {
                return;
            }

            int columnIndexAvatar;
            // Only one column is projected, so index 0 is DATA; the cursor is closed before the
            // slower scaling and upload.
            cursorAvatar.moveToFirst();
            columnIndexAvatar = 0;
            String filePathAvatar = cursorAvatar.getString(columnIndexAvatar);
            cursorAvatar.close();

            final String imageAvatarName = "user_avatar_temp_icon";
            final int width = 500;
            final int height = 500;
            // The picked file is scaled through ImageUtils under a fixed name with width and
            // height 500, and the returned file is what gets uploaded.
            File file = ImageUtils.createScaledImageFile(getActivity(), filePathAvatar, imageAvatarName, width, height);
            NetworkManager manager = NetworkManager.getInstance(getActivity().getApplicationContext());
            boolean showDialog = false;
            BackgroundTask task = manager.createTask(getActivity(), showDialog);
            UploadAvatarRequest uploadAvatarRequest = new UploadAvatarRequest(file);
            task.addRequest(uploadAvatarRequest);

            // Queued in the same task right after the upload request.
            CustomerDataLoader refreshCustomerDataRequest = new CustomerDataLoader(this);
            task.addRequest(refreshCustomerDataRequest);

            // A fresh single-thread executor per task; shutdown right after submitting lets the
            // work finish and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            task.executeOnExecutor(executor);
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off hint animation on the three TextInputLayouts; does nothing when the fragment has
     * no view.
     */
    private void disableHintAnimation() {
        View view = getView();

        if (view != null) {
            final int layoutFirstName = R.id.textInputLayout_01;
            final int layoutLastName = R.id.textInputLayout_02;
            final int layoutEmail = R.id.textInputLayout_03;
            TextInputLayout firstName = view.findViewById(layoutFirstName);
            TextInputLayout lastName = view.findViewById(layoutLastName);
            TextInputLayout email = view.findViewById(layoutEmail);
            firstName.setHintAnimationEnabled(false);
            lastName.setHintAnimationEnabled(false);
            email.setHintAnimationEnabled(false);
        }
    }

    /**
     * Creates the RefreshClickListener helper on the first call only, then binds it to the retry
     * layout of the current view.
     */
    private void setupRetryLayout(View root) {
        if (retryLayoutHelper == null) {
            retryLayoutHelper = new RefreshClickListener(this);
        }

        View retryLayout = root.findViewById(R.id.mainRetryLayout);
        retryLayoutHelper.bindViews(retryLayout);
    }

    /**
     * Reverse of disableHintAnimation, run from fillUserData once the fields hold data.
     */
    private void enableHintAnimation() {
        View view = getView();
        if (view != null) {
            final int textInputLayout_01 = R.id.textInputLayout_01;
            final int textInputLayout_02 = R.id.textInputLayout_02;
            final int textInputLayout_03 = R.id.textInputLayout_03;
            TextInputLayout firstName = view.findViewById(textInputLayout_01);
            TextInputLayout lastName = view.findViewById(textInputLayout_02);
            TextInputLayout email = view.findViewById(textInputLayout_03);
            firstName.setHintAnimationEnabled(true);
            lastName.setHintAnimationEnabled(true);
            email.setHintAnimationEnabled(true);
        }
    }

    /**
     * Code 1100 ties the permission check to onRequestPermissionsResult and onActivityResult; when
     * the check returns false nothing more happens here.
     */
    private void pickImage() {
        final int code = 1100;
        boolean hasPermission = PermissionsHelper.checkExternalStoragePermission(getActivity(), code);

        if (hasPermission) {
            // Picks from external image storage; the result comes back to onActivityResult under
            // 1013, which calls handleAvatarPick.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            final int requestCode = 1013;
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Runs a load of the customer data with no dialog; CustomerDataCallback delivers the result to
     * fillUserData, and loadCallbacks receive the task's start, success, error and completion
     * events.
     */
    final void loadUserData() {
        NetworkManager manager = NetworkManager.getInstance(getActivity().getApplicationContext());
        boolean useDialog = false;
        BackgroundTask task = manager.createTask(getActivity(), useDialog);
        // The four HTML strings and the trailing 0 are passed to init as they are; saveUserData
        // and loadProducts in FavoritesFragment use the same values.
        task.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.",
                "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia",
                0);

        CustomerDataCallback userDataRequest = new CustomerDataCallback(this);
        task.addRequest(userDataRequest);
        task.setNetworkManagerCallbacks(loadCallbacks);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        task.executeOnExecutor(executor);
        executor.shutdown();
    }

    private void saveUserData() {
        View root = getView();

        // No view means no fields to read, so nothing is sent.
        if (root == null) {
            return;
        }

        final int idNewPassword = R.id.newPasswordEditText;
        final int idRepeatPassword = R.id.repeatPasswordEditText;
        final int idFirstName = R.id.firstNameEditText;
        final int idLastName = R.id.lastNameEditText;
        final int idEmail = R.id.emailEditText;
        EditText newPasswordEditText = root.findViewById(idNewPassword);
        EditText repeatPasswordEditText = root.findViewById(idRepeatPassword);
        EditText firstNameEditText = root.findViewById(idFirstName);
        EditText lastNameEditText = root.findViewById(idLastName);
        EditText emailEditText = root.findViewById(idEmail);
        String newPassword = newPasswordEditText.getText().toString();
        String repeatPassword = repeatPasswordEditText.getText().toString();
        String firstName = firstNameEditText.getText().toString();
        String lastName = lastNameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        // Saving only proceeds when both password fields are non-empty and equal: 'abc' and 'abc'
        // sends the request, while two empty fields or 'abc' and 'abd' show the message dialog
        // instead. Names and email are therefore never sent without a new password.
        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(repeatPassword) && newPassword.equals(repeatPassword)) {
            NetworkManager manager = NetworkManager.getInstance(getActivity().getApplicationContext());
            boolean useDialog = false;
            BackgroundTask task = manager.createTask(getActivity(), useDialog);
            task.init("<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                    "<h2>Napotkano na wewn\u0119trzny b\u0142\u0105d serwera.</h2>\n Prosimy spr\u00f3buj ponownie p\u00f3\u017aniej.",
                    "<h2>Brak po\u0142\u0105czenia z Internetem.</h2>\nAplikacja do dzia\u0142ania wymaga po\u0142\u0105czenia z Internetem.\nSprawd\u017a swoje ustawienia i spr\u00f3buj ponownie.",
                    "<h2>B\u0142\u0105d po\u0142\u0105czenia.</h2>\nWyst\u0105pi\u0142 b\u0142\u0105d podczas po\u0142\u0105czenia",
                    0);

            // Carries the new password and the first name, last name and email read from the form
            // at click time.
            UpdateCustomerDataRequest updateCustomerDataRequest =
                    new UpdateCustomerDataRequest(newPassword, firstName, lastName, email);

            // Unlike the load, this task shows a themed, cancelable progress dialog with the given
            // message while saving.
            final int progressDialogTheme = R.style.ProgressDialogTheme;
            String progressMessage = "Proszę czekać";
            task.setDialog(progressMessage, progressDialogTheme);
            task.setDialogCancelable(true);
            task.addRequest(updateCustomerDataRequest);
            task.setNetworkManagerCallbacks(saveCallbacks);

            ExecutorService executor = Executors.newSingleThreadExecutor();
            task.executeOnExecutor(executor);
            executor.shutdown();
        } else {
            MessageDialog messageDialog = new MessageDialog(getActivity(), "Wprowadź poprawnie nowe hasło");
            messageDialog.show();
        }
    }

    /**
     * Message dialog whose positive button calls openAppSettings and whose negative button only
     * closes it.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Aplikacja wymaga dostępu do pamięci urządzenia.\nKliknij 'Ok' aby przejść do ustawień.")
                .setPositiveButton("Ok", (dialogInterface, i) -> openAppSettings())
                .setNegativeButton("Anuluj", (dialogInterface, i) -> {});
        builder.show();
    }

    private void openAppSettings() {
        // The action string is the system's application details settings screen, and the package:
        // URI built from this app's package name points it at this app.
        Uri packageUri = Uri.parse("package:" + getActivity().getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri);
        startActivity(intent);
    }

    /**
     * Opens the image picker once permission was granted and handles the picked avatar image.
     * @param requestCode request code
     * @param resultCode result code
     * @param data result intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK; a cancelled or failed result ends here.
        final int resultOK = -1;
        if (resultCode != resultOK) {
            return;
        }

        // A successful 1100 result opens the image picker, the same step pickImage takes when
        // permission is already held.
        final int code = 1100;
        if (requestCode == code) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            final int requestAvatar = 1013;
            startActivityForResult(intent, requestAvatar);
        }

        // The picker's result intent goes to handleAvatarPick, which returns early when it carries
        // no URI.
        if (requestCode == 1013) {
            handleAvatarPick(data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_data_fragment, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogger.log("UserDataFragment", "onRequestPermissionsResult: ");
        final int code = 1100;
        // For the storage request, each denied permission (-1 is PackageManager.PERMISSION_DENIED)
        // with no rationale to show triggers the settings dialog; a grant starts nothing in this
        // method.
        if (requestCode == code) {

            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                int result = grantResults[index];
                final int denied = -1;
                if (result == denied) {
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                    // After a denial this is false when the system will no longer show the
                    // request, so only the settings screen can grant the permission then.
                    if (!showRationale) {
                        showPermissionDialog();
                    }
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The form stays hidden until fillUserData reveals it with loaded data.
        NestedScrollView scrollView = view.findViewById(R.id.userDataLayout);
        scrollView.setVisibility(View.GONE);
        final int selectAvatarButtonId = R.id.selectAvatarImageButton;
        ImageButton selectAvatarImageButton = view.findViewById(selectAvatarButtonId);
        selectAvatarImageButton.setOnClickListener(avatarClickListener);
        final int saveButtonId = R.id.saveButton;
        saveButton = view.findViewById(saveButtonId);
        saveButton.setOnClickListener(saveClickListener);
        saveButton.setVisibility(View.INVISIBLE);
        final int exportUserDataButtonId = R.id.exportUserDataButton;
        // The export and copy buttons both open the same UserDataDialog with the same title.
        view.findViewById(exportUserDataButtonId).setOnClickListener(view1 -> new UserDataDialog(getActivity(), "Komunikat").show());
        final int copyUserDataButtonId = R.id.copyUserDataButton;
        view.findViewById(copyUserDataButtonId).setOnClickListener(view1 ->
                new UserDataDialog(getActivity(), "Komunikat").show());
        setupRetryLayout(view);

        // Order matters: animation goes off before loadUserData starts, and fillUserData switches
        // it back on after setting the texts, so the filled text does not animate the hints.
        disableHintAnimation();
        loadUserData();
    }

}
