/*
 * Registers or updates a loyalty card by posting the customer's personal data, address, marketing
 * consents and preferences. It uses the session token passed in rather than the stored one. On a
 * 200 reply, it reads the card value and its guid from the data object and stores them through
 * CustomerManager, but only if a customer is already held there. On any other status, it builds
 * one error string from the message, an optional nested message and each validation error, joined
 * with "<br>", and throws it as an ApiException.
 */
package mobile.kontigo.api;

import com.network.library.RequestCreator;
import com.network.library.ObjectParams;
import com.network.library.StringParams;
import com.network.library.TypedParams;
import com.network.library.error.ApiException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import mobile.kontigo.data.BaseUrlProvider;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.loyalty_card.Gender;
import mobile.kontigo.loyalty_card.LoyaltyCardData;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class handle SetLoyaltyCard request
 */
public class SetLoyaltyCardRequest extends RequestCreator
{
    private static final String requestTag = "SetLoyaltyCardRequest";

    /**
     * Read field by field when the body is built. seasons and cosmeticCategories must be non-null,
     * because their size() is called.
     */
    private final LoyaltyCardData loyaltyCard;

    /**
     * Sent exactly as given, with no fallback to the session token stored in preferences.
     */
    private final String sessionToken;

    public SetLoyaltyCardRequest(LoyaltyCardData loyaltyCard, String sessionToken)
    {
        this.loyaltyCard = loyaltyCard;

        this.sessionToken = sessionToken;
    }

    @Override
    public void onCreateMultipartRequestParams(ObjectParams objectParams) {}

    @Override
    public void onCreateRequestHeaders(StringParams stringParams)
    {
        stringParams.put("version", "1.4.24");
        stringParams.put("system", "and");
    }

    @Override
    public String onCreateRequestMethod()
    {
        return "POST";
    }

    @Override
    public String onCreateUrl()
    {
        return BaseUrlProvider.getBaseUrl(getContext()) + "/api/customer/SetLoyaltyCard.json";
    }

    @Override
    public void onCreateRequestParams(TypedParams bodyParams)
    {
        bodyParams.putString("sSessionToken", sessionToken);

        bodyParams.putString("sXmlRpcToken",
                PreferenceStore.getString(getContext(), "sTokenXmlRpc", ""));

        bodyParams.putString("sFirstName", loyaltyCard.firstName);
        bodyParams.putString("sEmail", loyaltyCard.email);
        bodyParams.putString("sPhone", loyaltyCard.phone);
        bodyParams.putString("sPassword", loyaltyCard.password);
        bodyParams.putString("sLastName", loyaltyCard.lastName);
        bodyParams.putString("sStreet", loyaltyCard.street);
        bodyParams.putString("sNrBuilding", loyaltyCard.building);
        bodyParams.putString("sNrApartment", loyaltyCard.apartment);
        bodyParams.putString("sPostCode", loyaltyCard.postCode);
        bodyParams.putString("sCity", loyaltyCard.city);
        // Consent flags are sent as ints, not strings.
        bodyParams.putInt("iCommunityEmail", loyaltyCard.marketingEmail);
        bodyParams.putInt("iCommunitySms", loyaltyCard.marketingSms);

        bodyParams.putString("sBirthDate", loyaltyCard.birthDate);

        // When gender is UNKNOWN, the key is left out entirely rather than sent with a code.
        if(loyaltyCard.gender != Gender.UNKNOWN)
            bodyParams.putInt("iGender", loyaltyCard.gender.getType());

        bodyParams.putString("sColorHair", loyaltyCard.hairColor);
        bodyParams.putString("sColorEyes", loyaltyCard.eyeColor);

        ArrayList<String> mFavoriteSeasonList = this.loyaltyCard.seasons;
        ArrayList<String> mFavoriteCosmeticsList = this.loyaltyCard.cosmeticCategories;

        // Each list is sent as Arrays.toString output, and only when it is non-empty. For example,
        // seasons ["spring", "autumn"] becomes "[spring, autumn]". An empty list leaves the key
        // out.
        if (mFavoriteSeasonList.size() > 0)
            bodyParams.putString("sFavoriteSeason", Arrays.toString(mFavoriteSeasonList.toArray(new String[mFavoriteSeasonList.size()])));

        if (mFavoriteCosmeticsList.size() > 0)
            bodyParams.putString("sFavoriteCosmetics", Arrays.toString(mFavoriteCosmeticsList.toArray(new String[mFavoriteCosmeticsList.size()])));
    }

    @Override
    public int onCreateRetryCount()
    {
        return 3;
    }

    @Override
    public Object onDownloadSuccess(InputStream inputStream) throws Exception
    {
        String jsonString = getBackgroundTask().convertInputStreamToString(inputStream);
        // Tag and body are concatenated with no separator.
        Timber.d(requestTag+jsonString);

        JSONObject jsonObject = new JSONObject(jsonString);

        int iStatus = jsonObject.getInt("status");

        if (iStatus == 200)
        {
            JSONObject dataObject = jsonObject.getJSONObject("data");

            // Keys must match exactly, including the spelling "loyality". A missing key throws
            // JSONException before anything is stored.
            String loyaltyCard = dataObject.getString("loyality-card");
            String loyaltyGuid = dataObject.getString("loyality-guid");

            CustomerManager customerManager = CustomerManager.getInstance(getContext());

            // When CustomerManager holds no customer, the reply is parsed but the card and guid
            // are not stored anywhere.
            if (customerManager.hasCustomer())
                customerManager.updateLoyaltyCard(loyaltyCard, loyaltyGuid);

            return null;
        }
        else
        {
            JSONObject descriptionObject = jsonObject.getJSONObject("description");
            // isNull is true both for a missing key and for an explicit JSON null. Either case
            // gives null here and skips the two blocks below.
            JSONObject errorDescriptionObject = descriptionObject.isNull("error_description") ?
                    null : descriptionObject.getJSONObject("error_description");

            StringBuilder errorDescription = new StringBuilder();
            errorDescription.append(descriptionObject.getString("message"));

            // The nested key is "Message" with a capital M, unlike the outer "message".
            if (errorDescriptionObject != null && errorDescriptionObject.has("Message"))
            {
                errorDescription.append("<br>");
                errorDescription.append(errorDescriptionObject.getString("Message"));
            }

            if (errorDescriptionObject != null && errorDescriptionObject.has("ValidationErrorCodes"))
            {
                JSONArray mValidationErrorCode = errorDescriptionObject.getJSONArray("ValidationErrorCodes");

                // Example: message "Invalid data", Message "Validation failed" and
                // ValidationErrorCodes [{Property: "sPhone", Error: "too short"}] give "Invalid
                // data<br>Validation failed<br>sPhone too short". An empty array adds nothing.
                for (int i = 0; i < mValidationErrorCode.length(); i++) {
                    JSONObject mError = mValidationErrorCode.getJSONObject(i);

                    String mProperty = mError.getString("Property");
                    String mErrorMessage = mError.getString("Error");

                    errorDescription.append("<br>");
                    errorDescription.append(mProperty + " " + mErrorMessage);
                }
            }

            // The "<br>" separators stay in the exception text as literal characters; nothing here
            // renders them.
            throw new ApiException(errorDescription.toString(), null);
        }
    }

    @Override
    public void onResult(Object result) throws Exception
    {

    }
}
