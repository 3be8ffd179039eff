package mobile.kontigo.dialogs;

import java.util.List;

import mobile.kontigo.api.SaveAgreementsRequest;
import mobile.kontigo.data.PreferenceStore;

/**
 * Saves the accepted clauses. After a result, the clause display flag is cleared so the notice is
 * not shown again.
 */
class DisplayClauseRequest extends SaveAgreementsRequest
{

    final RodoDialog dialog;

    DisplayClauseRequest(RodoDialog rododialog, List list, List list1)
    {
        super(list, list1);
        dialog = rododialog;
    }

    @Override
    public void onResult(Object obj)
        throws Exception
    {
        super.onResult(obj);
        PreferenceStore.putBoolean(getContext(), "display_information_clause", false);
    }
}
