/*
 * Lists the countries that a locale use case offers as single-choice rows and remembers which one
 * the user tapped until saveSelectedCountry writes it back. The list and the initially selected
 * name are read once, in the constructor. Each bind compares a row's name with the current
 * selection, ignoring case, to set its radio button. A row tap changes the selection and redraws
 * all rows. Nothing is stored until saveSelectedCountry is called.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.net.model.locale.Country;

import java.util.List;

final class CountriesAdapter extends RecyclerView.Adapter {
    private final LocaleUseCase localeUseCase;
    private final List<Country> countries;
    /**
     * Holds a country name, not a position. Rows compare against it ignoring case, so a stored
     * name that differs only in letter case still checks its row.
     */
    private String selectedCountryName;

    CountriesAdapter(LocaleUseCase localeUseCase) {
        this.localeUseCase = localeUseCase;
        countries = localeUseCase.getCountriesForSecretMenu();
        selectedCountryName = localeUseCase.getCurrentCountryName();
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Country country = countries.get(position);
        ((ViewHolder) holder).setupWith(country);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Redraws every row because the previously checked position is not tracked. Each rebind
     * recomputes its own radio state from selectedCountryName.
     */
    private void setSelectedCountry(String selectedCountryName) {
        this.selectedCountryName = selectedCountryName;
        notifyDataSetChanged();
    }

    /**
     * The only place the choice leaves the adapter; until this runs, taps change only the
     * in-memory selection.
     */
    void saveSelectedCountry() {
        localeUseCase.setSelectedCountry(selectedCountryName);
    }

    /**
     * Ids are the positions themselves, which meets the stable-ids flag set in the constructor
     * because the list is never changed after it is read.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_button)
        RadioButton radioButton;

        @BindView(R.id.country_flag_image)
        ImageView imageViewFlag;

        @BindView(R.id.country_name)
        TextView textViewCountryName;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setupWith(Country country) {
            final String countryName = country.getCountryName();

            // If selectedCountryName is null, equalsIgnoreCase returns false, so no row is
            // checked.
            final boolean isSelected = countryName.equalsIgnoreCase(selectedCountryName);

            radioButton.setChecked(isSelected);
            textViewCountryName.setText(countryName);
            // The listener is replaced on every bind, so a recycled row reports the name it
            // currently shows rather than the one it showed before.
            itemView.setOnClickListener(v -> setSelectedCountry(countryName));
            localeUseCase.loadCountryFlagImage(country, imageViewFlag);
        }
    }
}
