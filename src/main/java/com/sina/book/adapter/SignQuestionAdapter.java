/*
 * Shows a list of choices with check marks and keeps their checked state in a parallel Boolean
 * list. initSelected must run before binding, to size that list and check the 1-based answers.
 * Each click then updates the list by the choice mode, redraws all rows and hands the live list to
 * the DataLoadListener.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.callback.DataLoadListener;

import java.util.ArrayList;
import java.util.List;

public class SignQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the check mark and text of one choice row.
     */
    static class QuestionHolder extends RecyclerView.ViewHolder {

        ImageView checkImage;
        TextView questionText;

        QuestionHolder(View itemView) {

            super(itemView);
            checkImage = (ImageView) itemView.findViewById(R.id.image_sign_item_question);
            questionText = (TextView) itemView.findViewById(R.id.tv_sign_item_question);
        }
    }
    /**
     * Stores the lists by reference; selected stays empty until initSelected is called.
     */
    public SignQuestionAdapter(ArrayList<String> questions, List<String> answers, DataLoadListener listener) {
        this.questions = questions;
        this.answers = answers;
        this.listener = listener;
    }

    private Context context = null;
    /**
     * Parallel to questions: selected.get(i) says whether choice i is checked.
     */
    private ArrayList<Boolean> selected = new ArrayList<>();
    private ArrayList<String> questions = new ArrayList<>();
    private List<String> answers = new ArrayList<>();
    /**
     * Read only when a row is bound, so a change applies to rows bound afterwards.
     */
    private boolean locked = false;

    /**
     * 1 means single choice; any other value means multiple choice.
     */
    private int choiceMode = 1;

    private DataLoadListener listener;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.item_gv_sign_question, parent, false);
        return new QuestionHolder(view);
    }

    /**
     * Appends one false per question, then sets each answer's index; for example, 3 questions with
     * answers ["2"] give [false, true, false]. An answer that is not a number, or is below 1 or
     * above the question count, throws.
     */
    public void initSelected() {
        for (int i = 0; i < questions.size(); i++) {
            selected.add(false);
        }

        // 答案为从1开始的序号
        for (int i = 0; i < answers.size(); i++) {
            selected.set(Integer.valueOf(answers.get(i)) - 1, true);
        }
    }

    /**
     * setClickable comes after setOnClickListener because setting a listener makes the view
     * clickable; the other order would leave locked rows clickable.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((QuestionHolder) holder).questionText.setText(questions.get(position));
        ((QuestionHolder) holder).checkImage.setImageResource(selected.get(position) ? R.drawable.bookshelf_select_yes : R.drawable.sign_question_no);
        ((QuestionHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: clicking the checked row clears everything, and clicking any
                // other row makes it the only one checked.
                if (choiceMode == 1) {        //单选
                    if (selected.get(position)) {
                        for (int i = 0; i < questions.size(); i++) {
                            selected.set(i, false);
                        }
                    } else {
                        for (int i = 0; i < questions.size(); i++) {
                            selected.set(i, false);
                        }

                        selected.set(position, true);
                    }

                    // The whole list is redrawn because other rows may have been unchecked.
                    notifyDataSetChanged();
                } else {        //多选
                    // Multiple choice: the clicked row just flips.
                    if (selected.get(position)) {
                        selected.set(position, false);
                    } else {
                        selected.set(position, true);
                    }

                    notifyDataSetChanged();
                }

                // Passes the adapter's own list, not a copy, so the receiver also sees later
                // changes.
                listener.onDataLoaded(null, selected);
            }
        });

        ((QuestionHolder) holder).itemView.setClickable(!locked);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
