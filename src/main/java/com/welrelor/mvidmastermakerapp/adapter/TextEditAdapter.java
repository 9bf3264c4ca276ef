/*
 * Shows one text field per template text and writes what the user types back into the shared list.
 * Each binding shows the entry's current text value as the hint. It then attaches a fresh watcher
 * that, on every edit, puts a TextModel with the typed text and the entry's replace value at that
 * position.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.TextModel;

import java.util.List;

public class TextEditAdapter extends RecyclerView.Adapter<TextEditAdapter.TextViewHolder> {


    Activity activity;
    List<TextModel> texts;

    public TextEditAdapter(Activity activity, List<TextModel> texts) {
        this.activity=activity;
        this.texts=texts;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_template_text,parent,false));
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, final int position) {
        holder.textInput.setHint(texts.get(position).getTextValue());

        // There is one model per binding. The first edit swaps it into the list, and later edits
        // update this same object in place.
        final TextModel textModel = new TextModel();
        // A rebound holder drops the watcher of the row it showed before.
        holder.textInput.removeTextChangedListener(holder.textWatcher);
        holder.textInput.addTextChangedListener(holder.textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                textModel.setTextValue(s.toString());
                // The replace value is copied from whatever sits at the position, so it carries
                // over to the new model. For example, {"Name","X"} edited to "Bob" becomes
                // {"Bob","X"}.
                textModel.setReplaceValue(texts.get(position).getReplaceValue());
                texts.set(position, textModel);
            }
        });
    }

    private TextInputEditText findTextInput(View view) {
        return view.findViewById(R.id.textchangeinput);
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        private final TextInputEditText textInput;
        private TextWatcher textWatcher;

        public TextViewHolder(View view) { super(view);
            textInput = findTextInput(view);
        }
    }
}
