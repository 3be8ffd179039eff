/*
 * Sort attribute request whose result is handled first by the superclass and then pushed into
 * SortFragment's adapter through updateSortList. An exception from the superclass skips that
 * update.
 */
package mobile.kontigo.fragments;

import java.util.ArrayList;

import mobile.kontigo.api.SortAttributesRequest;
import mobile.kontigo.models.SortModel;

class SortAttributesResultHandler extends SortAttributesRequest {
  final SortFragment fragment;

  SortAttributesResultHandler(SortFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(ArrayList<SortModel> sortModels) throws Exception {
    super.onResult(sortModels);
    this.fragment.updateSortList(sortModels);
  }
}
