/*
 * Collects loyalty card registration data from a form, checks the required fields in a fixed
 * order, and submits it through the network library. onViewCreated binds the views with
 * ButterKnife, prefills name and email from the host activity's intent extras and attaches the
 * input listeners; onDestroyView releases those bindings. Pressing the assign button runs
 * onAssignClick, which either shows one message dialog for the first failed check or builds a
 * LoyaltyCardData and passes it to sendAssignRequest. Radio groups and checkboxes are read only at
 * submit time, through helpers that turn the selection into enum values or strings.
 */
package mobile.kontigo.loyalty_card;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.SetLoyaltyCardRequest;
import mobile.kontigo.customviews.HintEditText;
import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.fragments.BaseCartFragment;
import mobile.kontigo.utils.DateValidator;
import mobile.kontigo.utils.EmailValidator;
import mobile.kontigo.utils.PhoneNumberValidator;

public class AssignLoyaltyCardFragment extends BaseCartFragment {

    /**
     * Created once with the fragment and attached to the birth date field in onViewCreated, so the
     * same instance is reused each time the view is recreated.
     */
    private final TextWatcher birthDateWatcher = new BirthDateTextWatcher(this);
    /**
     * One callback instance shared by every request that sendAssignRequest builds.
     */
    private final RequestCallback networkCallbacks = new ActivationCallback(this);
    // At most two favourite seasons may be selected
    private final View.OnClickListener seasonClickListener = view -> {
        // The checkbox has already toggled when the click listener runs, so the count includes it:
        // with two seasons ticked, a third click gives size 3 and unticks that box again;
        // unticking never exceeds the limit.
        if (getSeasons().size() > 2) {
            ((CheckBox) view).setChecked(false);
        }
    };
    // At most three favourite cosmetic categories may be selected
    private final View.OnClickListener cosmeticClickListener = view -> {
        // Same rule with a limit of three: ticking a fourth category gives size 4 > 3 and the box
        // is reset.
        if (getCosmeticCategories().size() > 3) {
            ((CheckBox) view).setChecked(false);
        }
    };
    /**
     * These views are assigned by the binding in onViewCreated and set to null by unbind in
     * onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.firstNameEditText)
    EditText firstNameEditText;
    @BindView(R.id.lastNameEditText)
    EditText lastNameEditText;
    @BindView(R.id.emailEditText)
    EditText emailEditText;
    @BindView(R.id.phoneNumberEditText)
    HintEditText phoneNumberEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.streetEditText)
    EditText streetEditText;
    @BindView(R.id.buildingEditText)
    EditText nrBuildingEditText;
    @BindView(R.id.apartmentEditText)
    EditText nrApartmentEditText;
    @BindView(R.id.postCodeEditText)
    EditText postCodeEditText;
    @BindView(R.id.cityEditText)
    EditText cityEditText;
    @BindView(R.id.birthDateEditText)
    EditText birthDateEditText;
    @BindView(R.id.makeupCosmeticsCheckBox)
    AppCompatCheckBox makeupCosmeticsCheckBox;
    @BindView(R.id.faceCosmeticsCheckBox)
    AppCompatCheckBox faceCosmeticsCheckBox;
    @BindView(R.id.bodyCosmeticsCheckBox)
    AppCompatCheckBox bodyCosmeticsCheckBox;
    @BindView(R.id.hairCosmeticsCheckBox)
    AppCompatCheckBox hairCosmeticsCheckBox;
    @BindView(R.id.asianCosmeticsCheckBox)
    AppCompatCheckBox asianCosmeticsCheckBox;
    @BindView(R.id.nailsCosmeticsCheckBox)
    AppCompatCheckBox nailsCosmeticsCheckBox;
    @BindView(R.id.springCheckBox)
    AppCompatCheckBox springCheckBox;
    @BindView(R.id.summerCheckBox)
    AppCompatCheckBox summerCheckBox;
    @BindView(R.id.autumnCheckBox)
    AppCompatCheckBox autumnCheckBox;
    @BindView(R.id.winterCheckBox)
    AppCompatCheckBox winterCheckBox;
    @BindView(R.id.eyeColorRadioGroup)
    RadioGroup eyeColorRadioGroup;
    @BindView(R.id.hairColorRadioGroup)
    RadioGroup hairColorRadioGroup;
    @BindView(R.id.genderRadioGroup)
    RadioGroup genderRadioGroup;
    @BindView(R.id.termCheckBox)
    AppCompatCheckBox termCheckBox;
    @BindView(R.id.marketingCheckBox)
    AppCompatCheckBox marketingCheckBox;
    @BindView(R.id.marketingSmsCheckBox)
    AppCompatCheckBox marketingSmsCheckBox;
    @BindView(R.id.marketingEmailCheckBox)
    AppCompatCheckBox marketingEmailCheckBox;

    /**
     * Returned by ButterKnife.bind; null until the view has been created.
     */
    private Unbinder unbinder;
    /**
     * Read from the extras in onViewCreated; when true a dialog tells the user the account was
     * just registered.
     */
    boolean loyaltyChecked;

    private void showRegistrationMessage(Boolean registered) {
        // Unboxed here, so the argument must not be null; onViewCreated passes a primitive
        // boolean.
        if (registered) {
            new MessageDialog(getActivity(), "Konto zostało zarejestrowane!<br><br>Teraz uzupełnij dane do swojej Karty #Lumina TEAM").show();
        }
    }

    /**
     * Checks run in this order and stop at the first failure: first name, email, phone, password,
     * birth date, terms, data consent; only that one message is shown.
     */
    @OnClick(R.id.assignCardButton)
    void onAssignClick() {
        Dialog dialog;
        String firstName = firstNameEditText.getText().toString();
        if (TextUtils.isEmpty(firstName)) {
            dialog = new MessageDialog(getActivity(), "Proszę podać imię");
        } else {
            String email = emailEditText.getText().toString();
            if (TextUtils.isEmpty(email) || !EmailValidator.isValidEmail(email)) {
                dialog = new MessageDialog(getActivity(), "Proszę podać prawidłowy adres email");
            } else {

                String phoneNumber = phoneNumberEditText.getText().toString();
                if (TextUtils.isEmpty(phoneNumber) || !PhoneNumberValidator.validPhoneNumber(phoneNumber)) {
                    dialog = new MessageDialog(getActivity(), "Proszę podać prawidłowy numer telefonu");
                } else {
                    String password = passwordEditText.getText().toString();
                    // Length is counted in chars, so a seven-character password is rejected and
                    // "12345678" passes.
                    if (TextUtils.isEmpty(password) || password.length() < 8) {
                        dialog = new MessageDialog(getActivity(), "Proszę podać hasło (min 8 znaków)");
                    } else {
                        String birthDate = birthDateEditText.getText().toString();
                        if (TextUtils.isEmpty(birthDate) || !DateValidator.isValidDate(birthDate)) {
                            dialog = new MessageDialog(getActivity(), "Proszę podać datę urodzin");
                        } else {

                            // The terms and data-processing checkboxes are mandatory; the SMS and
                            // email marketing boxes are optional and only sent as flags.
                            if (!termCheckBox.isChecked()) {
                                dialog = new MessageDialog(getActivity(), "Wymagana akceptacja regulaminu");
                            } else {

                                if (!marketingCheckBox.isChecked()) {
                                    dialog = new MessageDialog(getActivity(), "Wymagana zgoda na przetwarzanie danych osobowych");
                                } else {
                                    // Only reached when every check passed; the constructor takes
                                    // the five validated values and the rest are assigned below.
                                    LoyaltyCardData data = new LoyaltyCardData(firstName, email, phoneNumber, password, birthDate);
                                    data.hairColor = getHairColor();
                                    data.eyeColor = getEyeColor();

                                    // Optional text fields are copied only when non-empty, so an
                                    // empty field leaves whatever LoyaltyCardData holds by default
                                    // rather than an empty string.
                                    String lastName = lastNameEditText.getText().toString();
                                    if (!TextUtils.isEmpty(lastName)) {
                                        data.lastName = lastName;
                                    }
                                    String street = streetEditText.getText().toString();
                                    if (!TextUtils.isEmpty(street)) {
                                        data.street = street;
                                    }
                                    String nrBuilding = nrBuildingEditText.getText().toString();
                                    if (!TextUtils.isEmpty(nrBuilding)) {
                                        data.building = nrBuilding;
                                    }
                                    String nrApartment = nrApartmentEditText.getText().toString();
                                    if (!TextUtils.isEmpty(nrApartment)) {
                                        data.apartment = nrApartment;
                                    }
                                    String postCode = postCodeEditText.getText().toString();
                                    if (!TextUtils.isEmpty(postCode)) {
                                        data.postCode = postCode;
                                    }
                                    String city = cityEditText.getText().toString();
                                    if (!TextUtils.isEmpty(city)) {
                                        data.city = city;
                                    }
                                    boolean marketingEmail = marketingEmailCheckBox.isChecked();
                                    boolean marketingSms = marketingSmsCheckBox.isChecked();

                                    // Encoded as integers: ticked is 1, unticked 0.
                                    data.marketingEmail = marketingEmail ? 1 : 0;
                                    data.marketingSms = marketingSms ? 1 : 0;

                                    data.gender = getGender();
                                    // Empty selections are left unset instead of sending an empty
                                    // list.
                                    ArrayList<String> seasons = getSeasons();
                                    if (seasons.size() > 0) {
                                        data.seasons = seasons;
                                    }
                                    ArrayList<String> cosmeticCategories = getCosmeticCategories();
                                    if (cosmeticCategories.size() > 0) {
                                        data.cosmeticCategories = cosmeticCategories;
                                    }
                                    sendAssignRequest(data);
                                    // Returning here skips dialog.show(); every other path has
                                    // assigned dialog, which Java's definite-assignment rule
                                    // requires for the single show call below.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        dialog.show();
    }

    private void sendAssignRequest(LoyaltyCardData loyaltyCard) {
        // Requires the fragment to be attached, since getActivity() is dereferenced.
        NetworkManager networkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        BackgroundTask backgroundTask = networkManager.createTask(getActivity(), true);
        // The request token is read from the host intent's extras under the key "l_token".
        String token = getIntentExtras().getString("l_token");
        // Four HTML messages covering connection error, server error and missing Internet, plus a
        // trailing 0; which failure selects which message is decided inside BackgroundTask.
        backgroundTask.init(
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                "<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n" +
                        " Prosimy spróbuj ponownie później.",
                "<h2>Brak połączenia z Internetem.</h2>\n" +
                        "Aplikacja do działania wymaga połączenia z Internetem.\n" +
                        "Sprawdź swoje ustawienia i spróbuj ponownie.",
                "<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
                0
        );
        backgroundTask.setDialog("Proszę czekać...", R.style.ProgressDialogTheme);
        backgroundTask.addRequest(new SetLoyaltyCardRequest(loyaltyCard, token));
        backgroundTask.setNetworkManagerCallbacks(networkCallbacks);
        // A fresh single-thread executor per request; shutdown() right after submission lets the
        // queued task finish but accepts no new work, so the thread ends once the request
        // completes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        backgroundTask.executeOnExecutor(executor);
        executor.shutdown();
    }

    /**
     * Builds the list in fixed order spring, summer, autumn, winter, so summer and winter ticked
     * give the SUMMER value then the WINTER value; the season click listener also calls this to
     * count ticks.
     */
    private ArrayList<String> getSeasons() {
        ArrayList<String> seasons = new ArrayList<>();
        if (springCheckBox.isChecked()) {
            seasons.add(FavoriteSeason.SPRING.getSeason());
        }
        if (summerCheckBox.isChecked()) {
            seasons.add(FavoriteSeason.SUMMER.getSeason());
        }
        if (autumnCheckBox.isChecked()) {
            seasons.add(FavoriteSeason.AUTUMN.getSeason());
        }
        if (winterCheckBox.isChecked()) {
            seasons.add(FavoriteSeason.WINTER.getSeason());
        }
        return seasons;
    }

    /**
     * Same pattern for the six cosmetic categories in checkbox order; the category click listener
     * relies on the size of this list.
     */
    private ArrayList<String> getCosmeticCategories() {
        ArrayList<String> categories = new ArrayList<>();
        if (makeupCosmeticsCheckBox.isChecked()) {
            categories.add(FavoriteCosmeticCategory.MAKEUP.getCategory());
        }
        if (faceCosmeticsCheckBox.isChecked()) {
            categories.add(FavoriteCosmeticCategory.FACE_CARE.getCategory());
        }
        if (bodyCosmeticsCheckBox.isChecked()) {
            categories.add(FavoriteCosmeticCategory.BODY_CARE.getCategory());
        }
        if (hairCosmeticsCheckBox.isChecked()) {
            categories.add(FavoriteCosmeticCategory.HAIR_COSMETICS.getCategory());
        }
        if (asianCosmeticsCheckBox.isChecked()) {
            categories.add(FavoriteCosmeticCategory.ASIAN_COSMETICS.getCategory());
        }
        if (nailsCosmeticsCheckBox.isChecked()) {
            categories.add(FavoriteCosmeticCategory.NAILS.getCategory());
        }
        return categories;
    }

    /**
     * getCheckedRadioButtonId() returns -1 when nothing is selected, which falls to UNKNOWN, as
     * does any unlisted id.
     */
    public Gender getGender() {
        Gender gender;
        switch (genderRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radioButtonMan: {
                gender = Gender.MAN;
                break;
            }
            case R.id.radioButtonWomen: {
                gender = Gender.WOMAN;
                break;
            }
            default: {
                gender = Gender.UNKNOWN;
                break;
            }
        }
        return gender;
    }

    /**
     * Returns the string form of the enum rather than the enum, for direct use in LoyaltyCardData;
     * no selection gives EyeColor.UNKNOWN's string.
     */
    private String getEyeColor() {
        EyeColor eyeColor;
        switch (eyeColorRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radioButtonEyeBlue: {
                eyeColor = EyeColor.BLUE;
                break;
            }
            case R.id.radioButtonEyeBrown: {
                eyeColor = EyeColor.BROWN;
                break;
            }
            case R.id.radioButtonEyeGreen: {
                eyeColor = EyeColor.GREEN;
                break;
            }
            default: {
                eyeColor = EyeColor.UNKNOWN;
                break;
            }
        }
        return eyeColor.getColor();
    }

    /**
     * Six buttons map to six colours, with the "Ruddy" button mapping to RED; no selection maps to
     * UNKNOWN.
     */
    private String getHairColor() {
        HairColor hairColor;
        switch (hairColorRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radioButtonHairBlack: {
                hairColor = HairColor.BLACK;
                break;
            }
            case R.id.radioButtonHairBlond: {
                hairColor = HairColor.BLOND;
                break;
            }
            case R.id.radioButtonHairBrown: {
                hairColor = HairColor.BROWN;
                break;
            }
            case R.id.radioButtonHairColorful: {
                hairColor = HairColor.COLORFUL;
                break;
            }
            case R.id.radioButtonHairGray: {
                hairColor = HairColor.GRAY;
                break;
            }
            case R.id.radioButtonHairRuddy: {
                hairColor = HairColor.RED;
                break;
            }
            default: {
                hairColor = HairColor.UNKNOWN;
                break;
            }
        }
        return hairColor.getColor();
    }

    /**
     * Reads the host activity's intent on every call; onViewCreated and sendAssignRequest use the
     * result without a null check, so the host intent must carry extras.
     */
    public Bundle getIntentExtras() {
        return getActivity().getIntent().getExtras();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.assign_loyalty_card_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was never bound; unbinding clears the view fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resets to the top each time the fragment becomes visible again; the null check covers
        // calls after onDestroyView has cleared the bound views.
        if (!hidden && null != scrollView) {
            scrollView.scrollTo(0, 0);
        }
    }

    // Prepends the country code when text is inserted at the start without replacing anything
    @OnTextChanged(R.id.phoneNumberEditText)
    public void onTextChangedPhoneNumber(CharSequence text, int start, int before, int count) {
        // start 0 with before 0 means text was inserted at the front without replacing anything,
        // such as the first digit typed into an empty field: typing "5" makes the field "485".
        if (start == 0 && before == 0) {
            try {
                String mobileNo = "48";
                mobileNo = mobileNo + phoneNumberEditText.getText().toString();

                // setText replaces the whole text, so the nested callback reports a nonzero before
                // and does not prepend again; the cursor is then moved to the end.
                phoneNumberEditText.setText(String.valueOf(mobileNo));
                phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Appends the dash after the second character and clears the field when the dash is deleted
    @OnTextChanged(R.id.postCodeEditText)
    public void onTextChangedPostCode(CharSequence text, int start, int before, int count) {
        try {
            // Inserting at index 1 means the second character was just typed: "0" then "0" gives
            // "00", which becomes "00-".
            if (start == 1 && before == 0) {
                // The replacing setText fires this listener again with start 0, which matches
                // neither branch.
                postCodeEditText.setText(String.valueOf(postCodeEditText.getText().toString() + "-"));
                postCodeEditText.setSelection(postCodeEditText.getText().length());
            }
            // Deleting one character at index 2 removes the dash of "00-", and the whole field is
            // emptied rather than left as "00".
            if (start == 2 && before == 1) {
                postCodeEditText.setText("");
                postCodeEditText.setSelection(postCodeEditText.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: the listener registration and setText calls below use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        birthDateEditText.addTextChangedListener(birthDateWatcher);

        Bundle extras = getIntentExtras();
        String firstName = extras.getString("first_name");
        String lastName = extras.getString("last_name");
        String emailAddress = extras.getString("email");
        // Defaults to false when the key is absent, so no registration dialog is shown.
        loyaltyChecked = extras.getBoolean("loyalty_checked", false);

        firstNameEditText.setText(firstName);
        lastNameEditText.setText(lastName);
        // The password is never prefilled; only the names and email come from the extras.
        passwordEditText.setText("");
        emailEditText.setText(emailAddress);
        showRegistrationMessage(loyaltyChecked);

        // Each checkbox group shares one listener, so the limit check counts the whole group.
        makeupCosmeticsCheckBox.setOnClickListener(cosmeticClickListener);
        faceCosmeticsCheckBox.setOnClickListener(cosmeticClickListener);
        bodyCosmeticsCheckBox.setOnClickListener(cosmeticClickListener);
        hairCosmeticsCheckBox.setOnClickListener(cosmeticClickListener);
        asianCosmeticsCheckBox.setOnClickListener(cosmeticClickListener);
        nailsCosmeticsCheckBox.setOnClickListener(cosmeticClickListener);

        springCheckBox.setOnClickListener(seasonClickListener);
        summerCheckBox.setOnClickListener(seasonClickListener);
        autumnCheckBox.setOnClickListener(seasonClickListener);
        winterCheckBox.setOnClickListener(seasonClickListener);
    }
}
