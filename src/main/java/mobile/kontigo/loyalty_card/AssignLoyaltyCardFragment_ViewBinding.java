/*
 * Connects AssignLoyaltyCardFragment's fields to the views of its inflated layout and attaches its
 * listeners, then undoes all of it in unbind. The constructor looks each view up by ID in the
 * source view, assigns the fragment's fields directly, and registers text watchers for the phone
 * and post code fields and a click listener for the assign button, each built with this binding
 * and the fragment. The views carrying listeners and the listener objects are kept as fields so
 * unbind can remove the same instances. The fragment reaches unbind through the Unbinder it keeps
 * from ButterKnife.bind, in onDestroyView.
 */
package mobile.kontigo.loyalty_card;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobile.kontigo.R;
import mobile.kontigo.customviews.HintEditText;

public class AssignLoyaltyCardFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private AssignLoyaltyCardFragment target;

  /**
   * Held here because the button has no field of its own in the fragment.
   */
  private View assignCardButtonView;

  private View phoneNumberView;

  /**
   * The exact watcher instance added in the constructor; removeTextChangedListener needs that same
   * object.
   */
  private TextWatcher phoneNumberTextWatcher;

  private View postCodeView;

  private TextWatcher postCodeTextWatcher;

  /**
   * Must run on the main thread, as it touches views.
   */
  @UiThread
  public AssignLoyaltyCardFragment_ViewBinding(final AssignLoyaltyCardFragment target, View source) {
    this.target = target;

    // Reused temporary for the views that also get a listener.
    View view;
    // findRequiredViewAsType throws, with the description string in its message, when the ID is
    // missing from the layout or the view has another type, so layout and fields must stay in
    // step.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    // Found untyped first so the same view can be cast into the field and also get the watcher;
    // the description names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'onTextChangedPhoneNumber'");
    target.phoneNumberEditText = Utils.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", HintEditText.class);
    phoneNumberView = view;
    phoneNumberTextWatcher = new PhoneNumberWatcher(this, target);
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.streetEditText = Utils.findRequiredViewAsType(source, R.id.streetEditText, "field 'streetEditText'", EditText.class);
    target.nrBuildingEditText = Utils.findRequiredViewAsType(source, R.id.buildingEditText, "field 'nrBuildingEditText'", EditText.class);
    target.nrApartmentEditText = Utils.findRequiredViewAsType(source, R.id.apartmentEditText, "field 'nrApartmentEditText'", EditText.class);
    // Same pattern as the phone field, for the post code field and its watcher.
    view = Utils.findRequiredView(source, R.id.postCodeEditText, "field 'postCodeEditText' and method 'onTextChangedPostCode'");
    target.postCodeEditText = Utils.castView(view, R.id.postCodeEditText, "field 'postCodeEditText'", EditText.class);
    postCodeView = view;
    postCodeTextWatcher = new PostCodeWatcher(this, target);
    ((TextView) view).addTextChangedListener(postCodeTextWatcher);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.cityEditText, "field 'cityEditText'", EditText.class);
    // The birth date field gets no listener here; the fragment attaches its own watcher after
    // binding.
    target.birthDateEditText = Utils.findRequiredViewAsType(source, R.id.birthDateEditText, "field 'birthDateEditText'", EditText.class);
    target.makeupCosmeticsCheckBox = Utils.findRequiredViewAsType(source, R.id.makeupCosmeticsCheckBox, "field 'makeupCosmeticsCheckBox'", AppCompatCheckBox.class);
    target.faceCosmeticsCheckBox = Utils.findRequiredViewAsType(source, R.id.faceCosmeticsCheckBox, "field 'faceCosmeticsCheckBox'", AppCompatCheckBox.class);
    target.bodyCosmeticsCheckBox = Utils.findRequiredViewAsType(source, R.id.bodyCosmeticsCheckBox, "field 'bodyCosmeticsCheckBox'", AppCompatCheckBox.class);
    target.hairCosmeticsCheckBox = Utils.findRequiredViewAsType(source, R.id.hairCosmeticsCheckBox, "field 'hairCosmeticsCheckBox'", AppCompatCheckBox.class);
    target.asianCosmeticsCheckBox = Utils.findRequiredViewAsType(source, R.id.asianCosmeticsCheckBox, "field 'asianCosmeticsCheckBox'", AppCompatCheckBox.class);
    target.nailsCosmeticsCheckBox = Utils.findRequiredViewAsType(source, R.id.nailsCosmeticsCheckBox, "field 'nailsCosmeticsCheckBox'", AppCompatCheckBox.class);
    target.springCheckBox = Utils.findRequiredViewAsType(source, R.id.springCheckBox, "field 'springCheckBox'", AppCompatCheckBox.class);
    target.summerCheckBox = Utils.findRequiredViewAsType(source, R.id.summerCheckBox, "field 'summerCheckBox'", AppCompatCheckBox.class);
    target.autumnCheckBox = Utils.findRequiredViewAsType(source, R.id.autumnCheckBox, "field 'autumnCheckBox'", AppCompatCheckBox.class);
    target.winterCheckBox = Utils.findRequiredViewAsType(source, R.id.winterCheckBox, "field 'winterCheckBox'", AppCompatCheckBox.class);
    target.eyeColorRadioGroup = Utils.findRequiredViewAsType(source, R.id.eyeColorRadioGroup, "field 'eyeColorRadioGroup'", RadioGroup.class);
    target.hairColorRadioGroup = Utils.findRequiredViewAsType(source, R.id.hairColorRadioGroup, "field 'hairColorRadioGroup'", RadioGroup.class);
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.genderRadioGroup, "field 'genderRadioGroup'", RadioGroup.class);
    target.termCheckBox = Utils.findRequiredViewAsType(source, R.id.termCheckBox, "field 'termCheckBox'", AppCompatCheckBox.class);
    target.marketingCheckBox = Utils.findRequiredViewAsType(source, R.id.marketingCheckBox, "field 'marketingCheckBox'", AppCompatCheckBox.class);
    target.marketingEmailCheckBox = Utils.findRequiredViewAsType(source, R.id.marketingEmailCheckBox, "field 'marketingEmailCheckBox'", AppCompatCheckBox.class);
    target.marketingSmsCheckBox = Utils.findRequiredViewAsType(source, R.id.marketingSmsCheckBox, "field 'marketingSmsCheckBox'", AppCompatCheckBox.class);
    // The button is looked up only for its click handler and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.assignCardButton, "method 'onAssignClick'");
    assignCardButtonView = view;
    view.setOnClickListener(new AssignClickListener(this, target));
  }

  /**
   * Order matters: target is cleared before the fields, so a second call fails fast with the
   * IllegalStateException instead of repeating work.
   */
  @Override
  @CallSuper
  public void unbind() {
    AssignLoyaltyCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling the fragment's view fields drops its references to the destroyed view hierarchy;
    // after this, onHiddenChanged sees a null scrollView and skips scrolling.
    target.scrollView = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.phoneNumberEditText = null;
    target.passwordEditText = null;
    target.streetEditText = null;
    target.nrBuildingEditText = null;
    target.nrApartmentEditText = null;
    target.postCodeEditText = null;
    target.cityEditText = null;
    target.birthDateEditText = null;
    target.makeupCosmeticsCheckBox = null;
    target.faceCosmeticsCheckBox = null;
    target.bodyCosmeticsCheckBox = null;
    target.hairCosmeticsCheckBox = null;
    target.asianCosmeticsCheckBox = null;
    target.nailsCosmeticsCheckBox = null;
    target.springCheckBox = null;
    target.summerCheckBox = null;
    target.autumnCheckBox = null;
    target.winterCheckBox = null;
    target.eyeColorRadioGroup = null;
    target.hairColorRadioGroup = null;
    target.genderRadioGroup = null;
    target.termCheckBox = null;
    target.marketingCheckBox = null;
    target.marketingEmailCheckBox = null;
    target.marketingSmsCheckBox = null;

    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
    // The watcher was removed from the view just above before both references are dropped, since
    // removal needs the original instance.
    phoneNumberTextWatcher = null;
    phoneNumberView = null;
    ((TextView) postCodeView).removeTextChangedListener(postCodeTextWatcher);
    postCodeTextWatcher = null;
    postCodeView = null;

    // Detaching the click listener stops a later click from reaching the fragment through this
    // binding.
    assignCardButtonView.setOnClickListener(null);
    assignCardButtonView = null;
  }
}
