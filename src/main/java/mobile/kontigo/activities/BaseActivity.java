/*
 * Common parent for the app's screens: it wires the navigation drawer and toolbar, routes activity
 * results, permission results and local broadcasts to fragments, and offers click handlers shared
 * by layouts. onCreate registers a local broadcast receiver that hands each intent to every cart
 * fragment, and onDestroy removes it. The toolbar and drawer listener are set in onPostCreate,
 * after a subclass's onCreate has set its content view. Static helpers show styled toasts and a
 * dialog that resets the cart count and requests a new cart.
 */
package mobile.kontigo.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cloud.priravo.ProxiSdk;

import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;

import timber.log.Timber;

import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.api.CreateCartRequest;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.PreferenceStore;
import mobile.kontigo.dialogs.MatchCosmeticsInfoDialog;
import mobile.kontigo.fragments.BaseCartFragment;
import mobile.kontigo.fragments.MainFragment;
import mobile.kontigo.loyalty_card.AssignLoyaltyCardActivity;
import mobile.kontigo.loyalty_card.LoyaltyCardActivity;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.CustomerModel;
import mobile.kontigo.utils.Constants;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

	private static final String TAG = "BaseActivity";
	/**
	 * Request code tying askForCameraPermissions to the camera branch of
	 * onRequestPermissionsResult.
	 */
	private static final int CAMERA_PERMISSION_REQUEST = 91;
	private final IntentFilter mIntentFilter = new BaseActivityActionFilter(this);
	/**
	 * Registered and unregistered with LocalBroadcastManager, so it only hears broadcasts sent
	 * inside this app; each one goes to onBroadCastReceived.
	 */
	private final BroadcastReceiver mBroadCastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onBroadCastReceived(intent);
		}
	};
	private final DrawerLayout.DrawerListener mDrawerListener = new BaseActivityDrawerListener(this);

	/**
	 * Non-cancelable, so the user has to tap the button before the system permission prompt
	 * appears; the answer comes back with CAMERA_PERMISSION_REQUEST.
	 */
	private void askForCameraPermissions() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
		builder.setTitle("Skanuj i kupuj");
		builder.setCancelable(false);
		builder.setMessage("Aby korzystać z funkcji skanuj i kupuj musisz udzielić dostępu do aparatu Twojego urządzenia\n\nZezwól aplikacji na dostęp do aparatu na kolejnym ekranie");
		builder.setPositiveButton("ROZUMIEM", (dialogInterface, i) -> {
			dialogInterface.dismiss();
			ActivityCompat.requestPermissions(
					BaseActivity.this,
					new String[] {
							Manifest.permission.CAMERA
					},
					CAMERA_PERMISSION_REQUEST
			);
		});
		builder.show();
	}

	/**
	 * Does nothing when the layout has no drawer or the drawer is already closed; onPause calls it
	 * after a delay.
	 */
	private void onCloseDrawerLayout() {
		final DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
		if (drawerLayout != null) {
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
			}
		}
	}

	/**
	 * Runs from onPostCreate so the subclass's layout is already inflated; layouts without a
	 * drawer get only the action bar.
	 */
	private void onCreateToolbar() {
		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		final DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
		if (drawerLayout != null) {
			drawerLayout.addDrawerListener(mDrawerListener);
		}
	}

	/**
	 * Hides the soft keyboard for whichever view has focus; with no focused view there is no
	 * window token and nothing happens.
	 */
	final void onHideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Resets the cart count and broadcasts "update_elements_count_action" before asking for a
	 * new cart. MainLaunchCallback handles the response.
	 */
	private static void reloadCartRequest(final Activity activity) {
		// Zeroed before the broadcast so the shared count is already zero when receivers handle
		// the intent.
		BaseCartFragment.cartCount = 0;
		Intent intent = new Intent("update_elements_count_action");
		LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
		final NetworkManager manager = NetworkManager.getInstance(activity.getApplicationContext());
		final CreateCartRequest request = new CreateCartRequest();
		final BackgroundTask task = manager.createTask(activity, true);
		task.init("<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
				"<h2>Napotkano na wewnętrzny błąd serwera.</h2>\n Prosimy spróbuj ponownie później.",
				"<h2>Brak połączenia z Internetem.</h2>\nAplikacja do działania wymaga połączenia z Internetem.\nSprawdź swoje ustawienia i spróbuj ponownie.",
				"<h2>Błąd połączenia.</h2>\nWystąpił błąd podczas połączenia",
				0);
		task.setNetworkManagerCallbacks(new MainLaunchCallback(activity));
		task.addRequest(request);
		// A fresh executor per call; shutdown right after submitting lets the queued task finish
		// and then ends the thread instead of keeping it alive.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		task.executeOnExecutor(executor);
		executor.shutdown();
	}

	/**
	 * The dialog cannot be cancelled, so its only way out is the positive button, which always
	 * starts a cart reload.
	 */
	public static void showNewCartDialog(final Activity activity, String title, String message, String positive) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setCancelable(false);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(positive, (dialog, which) -> reloadCartRequest(activity)).create().show();
	}

	/**
	 * Builds a long toast and restyles its default view: elevation on Lollipop and later,
	 * horizontal padding from toastPadding, 12 dip centered text in the primary color and a
	 * background at alpha 240 out of 255. When the toast has no view, it is shown unstyled.
	 */
	public static void showToast(final Context context, final String message) {
		final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);

		final ViewGroup group = (ViewGroup) toast.getView();
		if (group == null) {
			toast.show();
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			group.setElevation(5f);
		}

		final Resources resources = context.getResources();

		group.setPadding(
				(int) resources.getDimension(R.dimen.toastPadding),
				group.getPaddingTop(),
				(int) resources.getDimension(R.dimen.toastPadding),
				group.getPaddingBottom()
		);

		final TextView messageView = group.findViewById(android.R.id.message);
		// Radius 0 turns off any shadow on the toast text.
		messageView.setShadowLayer(0, 0, 0, 0);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		messageView.setTextColor(resources.getColor(R.color.colorPrimary));
		messageView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		final Drawable background = resources.getDrawable(R.drawable.bg_shape_03);
		background.setAlpha(240);
		group.setBackgroundDrawable(background);

		toast.show();
	}

	/**
	 * For request code 1351 it forwards the first grant result to the Proxi SDK as one of two
	 * location flags; an empty result array throws inside the try and is only printed.
	 */
	private void updateProxiSettings(int requestCode, int[] grantResults) {
		if (requestCode == 1351) {
			try {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					ProxiSdk.getInstance().sendLocationFlag(107);
				} else {
					ProxiSdk.getInstance().sendLocationFlag(106);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Logs a Base64 SHA digest of each signing certificate of this package, one line per
	 * signature; failures are printed and ignored.
	 */
	@SuppressLint("PackageManagerGetSignatures")
	public void facebookHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Timber.d("FacebookHash: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true locks the drawer closed so it cannot be swiped open; false unlocks it. Ignored on
	 * layouts without a drawer.
	 */
	public void lockDrawer(boolean lockMode) {
		final DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(lockMode ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	/**
	 * Forwards the result to the fragment in contentFrameLayout, if any, so fragment screens can
	 * act on results that reach the activity; exceptions there are printed rather than crashing
	 * the activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Timber.d("BaseActivity onActivityResult: resultCode:" + requestCode + " resultCode:" + resultCode);
		try {
			FragmentManager manager = getSupportFragmentManager();
			final Fragment fragment = manager.findFragmentById(R.id.contentFrameLayout);
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onBackClick(View view) {
		ActivityCompat.finishAfterTransition(this);
	}

	/**
	 * An open drawer takes the back press first. Otherwise a MainFragment can consume it when
	 * loadCartCount returns true; in every other case, and after any exception, normal back
	 * handling runs.
	 */
	@Override
	public void onBackPressed() {
		try {
			final DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
			if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
				return;
			} else {
				FragmentManager fragmentManager = getSupportFragmentManager();
				final Fragment fragment = fragmentManager.findFragmentById(R.id.contentFrameLayout);
				if (fragment instanceof MainFragment) {
					if (((MainFragment) fragment).loadCartCount()) {
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}

	/**
	 * Delivers each received intent to every BaseCartFragment currently in the fragment manager,
	 * not only the visible one.
	 */
	void onBroadCastReceived(Intent intent) {
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			List<Fragment> list = fragmentManager.getFragments();
			if (list != null && list.size() > 0) {
				for (Fragment fragment : list) {
					if (fragment != null) {
						if (fragment instanceof BaseCartFragment) {
							((BaseCartFragment) fragment).onElementsCountChanged(intent);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP brings an existing CartActivity forward, dropping the screens
	 * above it, instead of stacking a second one.
	 */
	public void onCartClick(View view) {
		Intent intent = new Intent(this, CartActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void onCloseMenuClick(View view) {
		onCloseDrawerLayout();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Paired with the unregister in onDestroy; every subclass must call super.onCreate to
		// receive the broadcasts.
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, mIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver);
	}

	/**
	 * Guests are sent to login instead of favorites.
	 */
	public void onFavoritesClick(View view) {
		Intent intent;
		final CustomerManager customerManager = CustomerManager.getInstance(this);
		if (customerManager.hasCustomer()) {
			intent = new Intent(this, FavoritesActivity.class);
		} else {
			intent = new Intent(this, LoginActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void onLogoClick(View view) {
		final Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Does nothing for a guest. Without a loyalty card number the assign screen gets the
	 * customer's names, e-mail and stored session token, with Constants.NO_SESSION_TOKEN when none
	 * is stored.
	 */
	public void onLoyaltyCardClick(View view) {
		final CustomerManager customerManager = CustomerManager.getInstance(this);

		if (!customerManager.hasCustomer()) {
			return;
		}

		final String loyaltyCardNumber = customerManager.getCustomer().getLoyaltyCardNumber();
		if (TextUtils.isEmpty(loyaltyCardNumber)) {

			// show assign loyalty card activity
			final CustomerModel customer = customerManager.getCustomer();
			final String token = PreferenceStore.getString(this, "sSessionToken", Constants.NO_SESSION_TOKEN);
			final Bundle extras = new Bundle();
			extras.putString("first_name", customer.getFirstName());
			extras.putString("last_name", customer.getLastName());
			extras.putString("email", customer.getEmail());
			extras.putString("l_token", token);

			AssignLoyaltyCardActivity.start(this, extras);

		} else {

			// show promotions, then the loyalty card
			CategoryModel categoryModel = new CategoryModel();
			categoryModel.setCategoryName("Promocje");
			categoryModel.setCategoryId("4");
			Intent intent = new Intent(this, ProductListActivity.class);
			intent.putExtra("enable_back_button", true);
			intent.putExtra("category_model", categoryModel);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Started before the loyalty card screen, so that screen ends up on top and going back
			// from it shows the promotions list.
			startActivity(intent);

			intent = new Intent(this, LoyaltyCardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	public void onMatchCosmeticsClick(View view) {
		try {
			MatchCosmeticsInfoDialog dialog = new MatchCosmeticsInfoDialog(this);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onOpenMenuClick(View view) {
		try {
			final DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
			if (drawerLayout != null) {
				drawerLayout.openDrawer(GravityCompat.START);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// close the drawer after a 300 ms delay
		new Handler().postDelayed(this::onCloseDrawerLayout, 300);
	}

	/**
	 * Toolbar setup waits until here because subclasses set their content view in onCreate after
	 * calling super.
	 */
	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onCreateToolbar();
	}

	/**
	 * Opens the product list for a fixed promotions category id, clearing screens above an
	 * existing list.
	 */
	public void onPromotionClick(View view) {
		final Intent intent = new Intent(this, ProductListActivity.class);
		CategoryModel category = new CategoryModel();
		category.setCategoryId("10884");
		category.setCategoryName("PROMOCJE");

		intent.putExtra("category_model", category);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Every result first goes to updateProxiSettings and to the fragment in contentFrameLayout.
	 * The camera request then starts the scanner when the first result is granted, or shows a long
	 * toast otherwise; both happen only when such a fragment exists.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		updateProxiSettings(requestCode, grantResults);
		try {
			FragmentManager manager = getSupportFragmentManager();
			final Fragment fragment = manager.findFragmentById(R.id.contentFrameLayout);
			if (fragment != null) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
				if (requestCode == CAMERA_PERMISSION_REQUEST) {
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						startScannerActivity();
					} else {
						Toast.makeText(this, "Aby korzystać z funkcji skanuj i kupuj musisz udzielić dostępu do aparatu Twojego urządzenia", Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Devices without a camera get a toast; otherwise the scanner starts at once when permission
	 * is held, or after the explanation dialog and system prompt.
	 */
	public void onScannerClick(View view) {
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			Toast.makeText(this, "No camera support", Toast.LENGTH_LONG).show();
			return;
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			askForCameraPermissions();
		} else {
			startScannerActivity();
		}
	}

	/**
	 * CLEAR_TOP removes any screens above an existing scanner on the back stack; without
	 * SINGLE_TOP that scanner is finished and started anew.
	 */
	public void startScannerActivity() {
		final Intent intent = new Intent(this, ScannerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
