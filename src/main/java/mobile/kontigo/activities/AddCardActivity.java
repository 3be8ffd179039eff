/*
 * Screen where the user names a payment card and enters its details in the payment SDK's card
 * view. A click checks the name and asks the SDK's card service to add the card with agreement.
 * sendCardToApi posts a CardPaymentMethod together with the typed name, showing progress until
 * resetLoadingState undoes it. Network results go to networkCallback, and error dialogs are built
 * on hostActivity, which onCreate sets.
 */
package mobile.kontigo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCallback;
import com.payu.android.front.sdk.payment_add_card_module.service.CardServiceTokenizer;
import com.payu.android.front.sdk.payment_add_card_module.service.NewCardCallback;
import com.payu.android.front.sdk.payment_add_card_module.service.NewCardService;
import com.payu.android.front.sdk.payment_add_card_module.view.NewCardView;
import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod;

import timber.log.Timber;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.dialogs.MessageDialog;

public class AddCardActivity extends BaseActivity {

	/**
	 * Static, so every instance of this screen queues on one thread and card submissions never run
	 * in parallel, even across recreated activities.
	 */
	private static final ExecutorService SEND_EXECUTOR = Executors.newSingleThreadExecutor();

	CardServiceTokenizer cardService;
	/**
	 * Handed to NewCardService in onCreate, so the SDK's card result reaches this screen through
	 * it.
	 */
	NewCardCallback cardCallback = new AddCardNewCardCallback(this);
	private final RequestCallback networkCallback = new AddCardNetworkCallback(this);
	/**
	 * Set to this in onCreate; the dialog helpers read it, so they must not run before onCreate.
	 */
	AddCardActivity hostActivity;
	/**
	 * Assigned in onCreate; showLoading and resetLoadingState toggle it and need it set first.
	 */
	Button addButton;

	/**
	 * Disables the add button and shows progress before the request goes out; resetLoadingState
	 * undoes both. Each call runs its task on a shared single-thread executor.
	 */
	void sendCardToApi(CardPaymentMethod cardPaymentMethod) {

		showLoading();
		EditText inputName = findViewById(R.id.card_name);

		Timber.d("sendCardToApi");

		final NetworkManager manager = NetworkManager.getInstance(getApplicationContext());
		// The card name is read again here rather than passed in, so the text in the field at send
		// time is what goes to the server.
		final AddCardVerificationRequest request = new AddCardVerificationRequest(this, cardPaymentMethod, inputName.getText().toString());
		final BackgroundTask task = manager.createTask(this, true);
		task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
				"<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
				"<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
				"<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
				0);
		task.addRequest(request);
		task.setNetworkManagerCallbacks(networkCallback);

		task.executeOnExecutor(SEND_EXECUTOR);
	}

	void showErrorDialog(String message) {
		new MessageDialog(hostActivity, message).show();
	}

	final void resetLoadingState() {
		addButton.setEnabled(true);
		ProgressBar progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
	}

	final void showAddCardError() {
		new MessageDialog(hostActivity, "Wystąpił błąd podczas dodawania karty płatniczej").show();
	}

	private void showLoading() {
		addButton.setEnabled(false);
		ProgressBar progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card);

		this.hostActivity = this;

		EditText inputName = findViewById(R.id.card_name);

		NewCardView newCardView = findViewById(R.id.newCardView);
		cardService = NewCardService.newInstance(newCardView, getApplicationContext(), this.cardCallback);

		addButton = findViewById(R.id.add_card);
		// An empty name stops here with a dialog and the card service is never called, so no card
		// request starts.
		addButton.setOnClickListener(v -> {
			String name = inputName.getText().toString();
			if (name.isEmpty()) {
				new MessageDialog(hostActivity, "Wpisz nazwę karty").show();
				return;
			}

			// The outcome comes back asynchronously through cardCallback, not as a return value.
			cardService.addCardWithAgreement("YOUR_PAYU_POS_ID");
			Timber.d("POS_ID: %s", "YOUR_PAYU_POS_ID");
		});

		ImageView backButton = findViewById(R.id.back);
		backButton.setOnClickListener(v -> finish());

	}

}
