/*
 * Submit handler for the cosmetics-matching form. It collects one request code from each of five
 * item groups into a JSON object and opens the match screen with it. The groups are checked in a
 * fixed order: lips makeup, skin, eyes, eye makeup, then hair. The first group with nothing
 * selected stops the submit with a prompt dialog. Any exception is printed and swallowed, so a
 * failed submit leaves the screen unchanged.
 */
package mobile.kontigo.fragments;

import android.view.View;

import app.logging.AppLogger;

import java.util.Iterator;

import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.models.MatchCosmeticsModel;

import org.json.JSONObject;

class SubmitMatchCosmeticsListener implements View.OnClickListener {
    final MatchCosmeticsFragment fragment;

    SubmitMatchCosmeticsListener(MatchCosmeticsFragment matchCosmeticsFragment) {
        this.fragment = matchCosmeticsFragment;
    }

    @Override
    public void onClick(View view) {
        // Reused across all five scans, each of which holds the first selected item of its group,
        // or null when none is selected.
        MatchCosmeticsModel matchCosmeticsModel;
        try {
            JSONObject jSONObject = new JSONObject();
            Iterator it = this.fragment.lipsItems.iterator();
            // Stops at the first selected item, so if several are selected only the earliest in
            // list order is sent. An exhausted iterator resets the variable to null, which the
            // check below turns into a prompt.
            while (true) {
                if (!it.hasNext()) {
                    matchCosmeticsModel = null;
                    break;
                }
                matchCosmeticsModel = (MatchCosmeticsModel) it.next();
                if (matchCosmeticsModel.isSelected()) {
                    jSONObject.put("lip_makeup_effect", matchCosmeticsModel.getCodeRequest());
                    break;
                }
            }
            // Example: if the lips items are selected but no skin item, the JSON holds only
            // "lip_makeup_effect", the skin-tone prompt appears and nothing is submitted.
            if (matchCosmeticsModel == null) {
                new MessageDialog(this.fragment.getActivity(), "Proszę wybrać efekt makijażu ust").show();
                return;
            }
            // Each later group follows the same pattern: find the first selected item, add its
            // code under a fixed key, or prompt and return.
            Iterator it2 = this.fragment.skinItems.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    matchCosmeticsModel = null;
                    break;
                }
                matchCosmeticsModel = (MatchCosmeticsModel) it2.next();
                if (matchCosmeticsModel.isSelected()) {
                    jSONObject.put("skin_color", matchCosmeticsModel.getCodeRequest());
                    break;
                }
            }
            if (matchCosmeticsModel == null) {
                new MessageDialog(this.fragment.getActivity(), "Proszę wybrać odcień skóry").show();
                return;
            }
            Iterator it3 = this.fragment.eyesItems.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    matchCosmeticsModel = null;
                    break;
                }
                matchCosmeticsModel = (MatchCosmeticsModel) it3.next();
                if (matchCosmeticsModel.isSelected()) {
                    jSONObject.put("eye_color", matchCosmeticsModel.getCodeRequest());
                    break;
                }
            }
            if (matchCosmeticsModel == null) {
                new MessageDialog(this.fragment.getActivity(), "Proszę wybrać kolor oczu").show();
                return;
            }
            Iterator it4 = this.fragment.eyesMakeUpItems.iterator();
            while (true) {
                if (!it4.hasNext()) {
                    matchCosmeticsModel = null;
                    break;
                }
                matchCosmeticsModel = (MatchCosmeticsModel) it4.next();
                if (matchCosmeticsModel.isSelected()) {
                    jSONObject.put("eye_makeup_effect", matchCosmeticsModel.getCodeRequest());
                    break;
                }
            }
            if (matchCosmeticsModel == null) {
                new MessageDialog(this.fragment.getActivity(), "Proszę wybrać efekt makijażu oczu").show();
                return;
            }
            Iterator it5 = this.fragment.hairItems.iterator();
            while (true) {
                if (!it5.hasNext()) {
                    matchCosmeticsModel = null;
                    break;
                }
                matchCosmeticsModel = (MatchCosmeticsModel) it5.next();
                if (matchCosmeticsModel.isSelected()) {
                    jSONObject.put("hair_color", matchCosmeticsModel.getCodeRequest());
                    break;
                }
            }
            // Only when all five groups have a selection is the JSON logged and passed on to
            // navigation.
            if (matchCosmeticsModel == null) {
                new MessageDialog(this.fragment.getActivity(), "Proszę wybrać kolor włosów").show();
            } else {
                AppLogger.log("MatchCosmeticsFragment", "matchCosmetics: " + jSONObject.toString());
                FragmentNavigator.showMatchCosmetics(this.fragment.getActivity(), jSONObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
