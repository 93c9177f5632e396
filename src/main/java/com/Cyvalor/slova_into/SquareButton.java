/*
 * A TextButton with three public state flags and a short text-enlarge animation.
 */
package com.Cyvalor.slova_into;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class SquareButton extends TextButton {

    /**
     * All three flags start false in the constructor; nothing in this class reads them.
     */
    public boolean isClick, isTrue;
    public boolean isHighlight;

    public SquareButton(String text, TextButtonStyle style) {
        super(text, style);
        isClick = false;
        isTrue = false;
        isHighlight = false;
    }

    /**
     * Sets the label's font scale to 1.2, waits 0.5 s, then sets it back to 1.0. The reset is
     * absolute, so overlapping calls still end at scale 1.0.
     */
    public void scaleTextAnimation(){
        this.addAction(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                getLabel().setFontScale(1.2f);
            }
        }), Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                getLabel().setFontScale(1.0f);
            }
        })));
    }

}
