/*
 * Holds the option lists and image views of a questionnaire that matches cosmetics to hair, skin,
 * eyes, eye make-up, brows and lips. Six hardcoded lists each begin with one header entry followed
 * by options that carry a code such as "hair_blonde". onViewCreated binds six
 * MatchCosmeticsImageView fields to layout views and gives each an "_all" category. It then gives
 * each of five radio buttons its own listener class, and hands the show-products button to
 * SubmitMatchCosmeticsListener. The lists and views are package-visible fields that these
 * listeners, which receive this fragment, can reach.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.customviews.MatchCosmeticsImageView;
import mobile.kontigo.models.MatchCosmeticsModel;

public class MatchCosmeticsFragment extends BaseCartFragment {
    private final static String TAG = "MatchCosmeticsFragment";
    /**
     * Each view is found and given its category in onViewCreated; all six are null until then.
     */
    MatchCosmeticsImageView hairView;
    MatchCosmeticsImageView skinView;
    MatchCosmeticsImageView eyesView;
    MatchCosmeticsImageView lipsView;
    MatchCosmeticsImageView eyesMakeUpView;
    MatchCosmeticsImageView browsView;

    // In each list the first entry (view type 1) is the section header, the rest (view type 2) are options.
    final ArrayList<MatchCosmeticsModel> lipsItems = new ArrayList<MatchCosmeticsModel>() {{
        // Header entries get a name and view type but no code; only option entries set a code.
        MatchCosmeticsModel header = new MatchCosmeticsModel();
        header.setName("Efekt makijażu ust:");
        header.setViewType(MatchCosmeticsModel.HEADER_VIEW);
        add(header);
        MatchCosmeticsModel matte = new MatchCosmeticsModel();
        matte.setName("Matowe");
        matte.setCode("lips_matte");
        matte.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(matte);
        MatchCosmeticsModel longLasting = new MatchCosmeticsModel();
        longLasting.setName("Długotrwały efekt");
        longLasting.setCode("lips_longlasting");
        longLasting.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(longLasting);
        MatchCosmeticsModel intenseColor = new MatchCosmeticsModel();
        intenseColor.setName("Intensywny kolor");
        // This code contains a space, as do several codes below such as "eyes_light brown"; they
        // are stored exactly as written.
        intenseColor.setCode("lips_intense color");
        intenseColor.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(intenseColor);
        MatchCosmeticsModel shiny = new MatchCosmeticsModel();
        shiny.setName("Błyszczące");
        shiny.setCode("lips_shiny");
        shiny.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(shiny);
    }};
    /**
     * Skin tone: three options after the header, held in the order medium, light, tanned.
     */
    final ArrayList<MatchCosmeticsModel> skinItems = new ArrayList<MatchCosmeticsModel>() {{
        MatchCosmeticsModel header = new MatchCosmeticsModel();
        header.setName("Odcień skóry:");
        header.setViewType(MatchCosmeticsModel.HEADER_VIEW);
        add(header);
        MatchCosmeticsModel medium = new MatchCosmeticsModel();
        medium.setName("Średni");
        medium.setCode("skin_medium");
        medium.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(medium);
        MatchCosmeticsModel light = new MatchCosmeticsModel();
        light.setName("Jasny");
        light.setCode("skin_light");
        light.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(light);
        MatchCosmeticsModel tanned = new MatchCosmeticsModel();
        tanned.setName("Ciemny");
        tanned.setCode("skin_tanned");
        tanned.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(tanned);
    }};
    /**
     * Eye colour: five options after the header.
     */
    final ArrayList<MatchCosmeticsModel> eyesItems = new ArrayList<MatchCosmeticsModel>() {{
        MatchCosmeticsModel header = new MatchCosmeticsModel();
        header.setName("Kolor oczu:");
        header.setViewType(MatchCosmeticsModel.HEADER_VIEW);
        add(header);
        MatchCosmeticsModel blue = new MatchCosmeticsModel();
        blue.setName("Niebieskie");
        blue.setCode("eyes_blue");
        blue.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(blue);
        MatchCosmeticsModel lightBrown = new MatchCosmeticsModel();
        lightBrown.setName("Jasnobrązowe");
        lightBrown.setCode("eyes_light brown");
        lightBrown.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(lightBrown);
        MatchCosmeticsModel grey = new MatchCosmeticsModel();
        grey.setName("Szare");
        grey.setCode("eyes_grey");
        grey.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(grey);
        MatchCosmeticsModel green = new MatchCosmeticsModel();
        green.setName("Zielone");
        green.setCode("eyes_green");
        green.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(green);
        MatchCosmeticsModel darkBrown = new MatchCosmeticsModel();
        darkBrown.setName("Ciemnobrązowe");
        darkBrown.setCode("eyes_dark brown");
        darkBrown.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(darkBrown);
    }};
    /**
     * The only list whose entries, header included, are tagged with group 2; the other lists never
     * call setGroup.
     */
    final ArrayList<MatchCosmeticsModel> eyesMakeUpItems = new ArrayList<MatchCosmeticsModel>() {{
        MatchCosmeticsModel header = new MatchCosmeticsModel();
        header.setName("Efekt makijażu oczu:");
        header.setViewType(MatchCosmeticsModel.HEADER_VIEW);
        header.setGroup(2);
        add(header);
        MatchCosmeticsModel day = new MatchCosmeticsModel();
        day.setName("Dzienny");
        day.setCode("eyes_makeup_day");
        day.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        day.setGroup(2);
        add(day);
        MatchCosmeticsModel night = new MatchCosmeticsModel();
        night.setName("Wieczorowy");
        night.setCode("eyes_makeup_night");
        night.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        night.setGroup(2);
        add(night);
    }};
    /**
     * Brow colour: three options after the header.
     */
    final ArrayList<MatchCosmeticsModel> browsItems = new ArrayList<MatchCosmeticsModel>() {{
        MatchCosmeticsModel header = new MatchCosmeticsModel();
        header.setName("Kolor brwi:");
        header.setViewType(MatchCosmeticsModel.HEADER_VIEW);
        add(header);
        MatchCosmeticsModel blonde = new MatchCosmeticsModel();
        blonde.setName("Blond");
        blonde.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        blonde.setCode("brows_blonde");
        add(blonde);
        MatchCosmeticsModel darkBrown = new MatchCosmeticsModel();
        darkBrown.setName("Brązowy");
        darkBrown.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        darkBrown.setCode("brows_dark brown");
        add(darkBrown);
        MatchCosmeticsModel black = new MatchCosmeticsModel();
        black.setName("Czarny");
        black.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        black.setCode("brows_black");
        add(black);
    }};
    /**
     * Hair colour: the longest list, six options after the header.
     */
    final ArrayList<MatchCosmeticsModel> hairItems = new ArrayList<MatchCosmeticsModel>() {{
        MatchCosmeticsModel header = new MatchCosmeticsModel();
        header.setName("Kolor włosów:");
        header.setViewType(MatchCosmeticsModel.HEADER_VIEW);
        add(header);
        MatchCosmeticsModel blonde = new MatchCosmeticsModel();
        blonde.setName("Blond");
        blonde.setCode("hair_blonde");
        blonde.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(blonde);
        MatchCosmeticsModel lightBrown = new MatchCosmeticsModel();
        lightBrown.setName("Jasny brąz");
        lightBrown.setCode("hair_light brown");
        lightBrown.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(lightBrown);
        MatchCosmeticsModel darkBrown = new MatchCosmeticsModel();
        darkBrown.setName("Ciemny brąz");
        darkBrown.setCode("hair_dark brown");
        darkBrown.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(darkBrown);
        MatchCosmeticsModel black = new MatchCosmeticsModel();
        black.setName("Czarny");
        black.setCode("hair_black");
        black.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(black);
        MatchCosmeticsModel red = new MatchCosmeticsModel();
        red.setName("Rudy");
        red.setCode("hair_red");
        red.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(red);
        MatchCosmeticsModel grey = new MatchCosmeticsModel();
        grey.setName("Szary");
        grey.setCode("hair_grey");
        grey.setViewType(MatchCosmeticsModel.MODEL_VIEW);
        add(grey);
    }};

    /**
     * Created once per fragment instance, so the same listener object is reused if the view is
     * recreated.
     */
    private final View.OnClickListener showProductsListener = new SubmitMatchCosmeticsListener(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_cosmetics_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each assignment assumes the layout holds a MatchCosmeticsImageView under this id;
        // another view type would fail with a ClassCastException here.
        hairView = view.findViewById(R.id.hairView);
        // Each category uses the prefix of the matching list's option codes plus "_all", e.g.
        // "hair_all" beside "hair_blonde".
        hairView.setCategory("hair_all");

        skinView = view.findViewById(R.id.skinView);
        skinView.setCategory("skin_all");

        eyesView = view.findViewById(R.id.eyesView);
        eyesView.setCategory("eyes_all");

        lipsView = view.findViewById(R.id.lipsView);
        lipsView.setCategory("lips_all");

        eyesMakeUpView = view.findViewById(R.id.eyesMakeUpView);
        eyesMakeUpView.setCategory("eyes_makeup_all");

        browsView = view.findViewById(R.id.browsView);
        browsView.setCategory("brows_all");

        // Each radio button gets a distinct listener class, constructed with this fragment and
        // with that same button.
        RadioButton lipsRadioButton = view.findViewById(R.id.lipsRadioButton);
        lipsRadioButton.setOnClickListener(new OpenShadePickerListener(this, lipsRadioButton));

        RadioButton skinRadioButton = view.findViewById(R.id.skinRadioButton);
        skinRadioButton.setOnClickListener(new AvatarRadioClickListener(this, skinRadioButton));

        RadioButton eyesRadioButton = view.findViewById(R.id.eyesRadioButton);
        eyesRadioButton.setOnClickListener(new FilterDialogClickListener(this, eyesRadioButton));

        RadioButton eyesBrowRadioButton = view.findViewById(R.id.eyesBrowRadioButton);
        eyesBrowRadioButton.setOnClickListener(new OptionsDialogClickListener(this, eyesBrowRadioButton));

        RadioButton hairRadioButton = view.findViewById(R.id.hairRadioButton);
        hairRadioButton.setOnClickListener(new OpenColorPickerListener(this, hairRadioButton));


        // Uses the listener field created with the fragment rather than a new one per view.
        final Button showProductsButton = view.findViewById(R.id.showProductsButton);
        showProductsButton.setOnClickListener(showProductsListener);
    }
}
