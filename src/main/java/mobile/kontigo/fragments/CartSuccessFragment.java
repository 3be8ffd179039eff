/*
 * Shows the cart_success_fragment layout and wires its return button to CartSuccessReturnListener,
 * which finishes the host activity.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import mobile.kontigo.R;

public class CartSuccessFragment extends BaseCartFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cart_success_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        Button returnButton = root.findViewById(R.id.returnButton);
        // A new listener is made each time the view is created and holds this fragment, so it can
        // reach the fragment's activity at click time.
        returnButton.setOnClickListener(new CartSuccessReturnListener(this));
    }
}
