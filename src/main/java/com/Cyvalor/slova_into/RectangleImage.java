/*
 * An Image that carries a public name string and can hide itself after a short delay.
 */
package com.Cyvalor.slova_into;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class RectangleImage extends Image{

    public String name;

    public RectangleImage(String name, Drawable drawable){
        super(drawable);
        this.name = name;
    }

    /**
     * Queues an action instead of hiding at once, so the image stays visible for 0.5 s of the
     * actor's act() time before setVisible(false) runs.
     */
    public void invisibleAnimation(){
        this.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        })));
    }

}
