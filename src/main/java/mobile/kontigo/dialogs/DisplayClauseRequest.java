/*
 * Save-agreements request sent by RodoDialog that, once the base class has handled the result,
 * also stores false under display_information_clause.
 */
package mobile.kontigo.dialogs;

import java.util.List;

import mobile.kontigo.api.SaveAgreementsRequest;
import mobile.kontigo.data.PreferenceStore;

class DisplayClauseRequest extends SaveAgreementsRequest
{

    final RodoDialog dialog;

    DisplayClauseRequest(RodoDialog dialog, List records, List agModels)
    {
        super(records, agModels);
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result)
        throws Exception
    {
        // The flag is written only if the base handling returns without throwing.
        super.onResult(result);
        PreferenceStore.putBoolean(getContext(), "display_information_clause", false);
    }
}
