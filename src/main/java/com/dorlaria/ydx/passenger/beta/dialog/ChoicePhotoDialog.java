/*
 * Shows a two-option dialog built on MDCustomDialog from dialog_choice_photo. Tapping either text
 * view closes it and calls the matching abstract method that subclasses supply: choicePhoto for
 * the local-photo view, takePhoto for the take-photo view.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;

public abstract class ChoicePhotoDialog extends MDCustomDialog implements View.OnClickListener {

    public ChoicePhotoDialog(Context context) {
        super(context,R.layout.dialog_choice_photo,R.anim.anim_remind);
        tvChoice = (TextView) getView(R.id.tv_local_photo);
        tvTake = (TextView) getView(R.id.tv_take_photo);

        tvChoice.setOnClickListener(this);
        tvTake.setOnClickListener(this);
    }

    private TextView tvTake;
    private TextView tvChoice;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The dialog is dismissed before the switch, so it is already closing when a subclass
        // handler runs; any other id only dismisses.
        dismiss();
        switch (id){
            case R.id.tv_local_photo:
                choicePhoto();
                break;
            case R.id.tv_take_photo:
                takePhoto();
                break;
        }
    }

    public abstract void takePhoto();
    public abstract void choicePhoto();

}
