/*
 * Form for a new solution: a property picked from an autocomplete list, a type from a spinner and
 * a typed name. Each widget pushes its choice into CreateSolutionViewModel as it changes, and the
 * create button then calls createSolution with the state gathered so far. The property and type
 * lists load on the io scheduler when the screen opens. selectedLabel streams text the view model
 * wants in the name field. Every subscription is held in one CompositeDisposable that onDestroy
 * clears.
 */
package com.welravia.aware.main.solution;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di2.ComponentFactory;
import app.model.PropertyData;
import app.model.TypeData;

import com.welravia.aware.core.util.view.DefaultItemAdapterHelper;
import com.welravia.aware.core.util.view.FilterableAdapterHolder;
import com.welravia.aware.main.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

/**
 * Creates a solution from a property, a solution type and a name.
 */
public class CreateSolutionActivity extends AppCompatActivity {
    ViewModelProvider.Factory viewModelFactory;

    private CreateSolutionViewModel viewModel;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((ComponentFactory) getApplication()).getAppComponent().injectCreateSolution(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_solution);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(CreateSolutionViewModel.class);

        // Starts empty; the loaded properties arrive later through setItems, and the adapter
        // filters them by property name as the user types.
        FilterableAdapterHolder<PropertyData> properties =
                new FilterableAdapterHolder<>(this, Collections.emptyList(), PropertyData::getPropertyName);
        AutoCompleteTextView propertyView = findViewById(R.id.create_solution_property);
        propertyView.setAdapter(properties.getAdapter());
        // position indexes the adapter's current, possibly filtered, items, so the item is read
        // from the adapter and not from the loaded list.
        propertyView.setOnItemClickListener((parent, view, position, id) ->
                viewModel.selectProperty(properties.getAdapter().getItem(position)));

        // The placeholder is the first item; choosing it selects the empty type (id -1).
        DefaultItemAdapterHelper<TypeData> types = new DefaultItemAdapterHelper<>(this,
                Collections.emptyList(), CreateSolutionViewModel.selectTypePlaceholder, TypeData::getType);
        types.clear();
        Spinner typeView = findViewById(R.id.create_solution_type);
        typeView.setAdapter(types.getAdapter());
        typeView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to emptyType instead of an adapter item; with two loaded types,
                // positions 1 and 2 select them. A Spinner also reports its first selection, so
                // the view model starts out with emptyType.
                viewModel.selectSolutionType(position == 0
                        ? CreateSolutionViewModel.emptyType : types.getAdapter().getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        EditText nameView = findViewById(R.id.create_solution_name);
        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends the full current text, replacing the earlier description.
                viewModel.setDescription(s.toString());
            }
        });

        TextView error = findViewById(R.id.create_solution_error);
        findViewById(R.id.create_solution_create).setOnClickListener(v -> {
            error.setText(null);
            // No progress is shown; a failure message goes to the error view and success finishes
            // the screen.
            disposables.add(viewModel.createSolution()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::finish, throwable -> error.setText(throwable.getMessage())));
        });
        // The screen closes whether cancelSolutionFlow succeeds or fails; a failure is only
        // logged.
        findViewById(R.id.create_solution_cancel).setOnClickListener(v ->
                disposables.add(viewModel.cancelSolutionFlow()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::finish, throwable -> {
                            timber.log.Timber.e(throwable);
                            finish();
                        })));

        // A failed load is only logged and leaves the list empty.
        disposables.add(viewModel.loadProperties()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(properties::setItems, timber.log.Timber::e));
        disposables.add(viewModel.loadSolutionTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(types::setItems, timber.log.Timber::e));
        // setText also fires the TextWatcher above, so every label sent here is passed back into
        // setDescription.
        disposables.add(viewModel.selectedLabel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nameView::setText, timber.log.Timber::e));
    }

    @Override
    protected void onDestroy() {
        // Disposes the loads and any pending create or cancel, so their callbacks cannot touch
        // views or call finish after destruction.
        disposables.clear();
        super.onDestroy();
    }
}
