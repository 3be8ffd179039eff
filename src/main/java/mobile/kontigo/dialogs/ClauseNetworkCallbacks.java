/*
 * Receives the outcome of the clause-saving request started by RodoDialog: success stores false
 * under display_information_clause and closes the dialog, while an error shows its message in a
 * MessageDialog and leaves the dialog open for another try.
 */
package mobile.kontigo.dialogs;

import com.network.library.RequestCallback;

import mobile.kontigo.data.PreferenceStore;

class ClauseNetworkCallbacks implements RequestCallback
{

    final RodoDialog dialog;

    ClauseNetworkCallbacks(RodoDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(String errorMessage, String errorCode)
    {
        (new MessageDialog(dialog.context, errorMessage)).show();
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onSuccess()
    {
        PreferenceStore.putBoolean(dialog.getContext(), "display_information_clause", false);
        dialog.dismiss();
    }
}
