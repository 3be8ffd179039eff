package mobile.kontigo.loyalty_card;

/**
 * Forwards postcode edits to onTextChangedPostCode; otherwise the same as PhoneNumberWatcher.
 */
class PostCodeWatcher extends PhoneNumberWatcher {

    PostCodeWatcher(AssignLoyaltyCardFragment_ViewBinding binding, AssignLoyaltyCardFragment fragment) {
        super(binding, fragment);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onTextChangedPostCode(text, start, before, count);
    }
}
