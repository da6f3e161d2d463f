package cz.alvidor.fit.filipon1.touchmybaby.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cz.alvidor.fit.filipon1.touchmybaby.R;
import cz.alvidor.fit.filipon1.touchmybaby.entity.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per language with its flag and name. Only an owned language can be ticked; an unowned
 * one shows a buy button instead.
 */
public class LanguagesArrayAdapter extends ArrayAdapter<Language> {

    public interface OnBuyClickedListener {
        void onBuyClicked(Language language);
    }

    /**
     * The ticked languages, starting from the given selection; matched by Language.equals.
     */
    private final List<Language> mSelected;
    private OnBuyClickedListener mOnBuyClickedListener;

    public LanguagesArrayAdapter(Context context, List<Language> languages, List<Language> selected) {
        super(context, R.layout.item_language, languages);
        mSelected = new ArrayList<>(selected);
    }

    public void setOnBuyClickedListener(OnBuyClickedListener onBuyClickedListener) {
        mOnBuyClickedListener = onBuyClickedListener;
    }

    public List<Language> getSelectedLanguages() {
        return new ArrayList<>(mSelected);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_language, parent, false);
        Language language = getItem(position);
        ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(language.getFlagResId());
        ((TextView) view.findViewById(R.id.tv_name)).setText(language.getNameResId());

        CheckBox cbSelected = view.findViewById(R.id.cb_selected);
        // Cleared first so setting the recycled row's state is not taken as a tick.
        cbSelected.setOnCheckedChangeListener(null);
        cbSelected.setChecked(mSelected.contains(language));
        cbSelected.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked && !language.isOwned()) {
                // Refused: an unowned language stays unticked.
                button.setChecked(false);
            } else if (isChecked) {
                mSelected.add(language);
            } else {
                mSelected.remove(language);
            }
        });

        Button btnBuy = view.findViewById(R.id.btn_buy);
        btnBuy.setVisibility(language.isOwned() ? View.GONE : View.VISIBLE);
        btnBuy.setOnClickListener(v -> mOnBuyClickedListener.onBuyClicked(language));
        return view;
    }
}
