/*
 * Draws a tutorial picture that slides diagonally across a drawing area. startTutorial picks one
 * of three game textures by type, hangs a rectangle sized from the stored area width under it, and
 * wraps both in a translation animation. draw renders that animation only while one exists, and
 * endTutorial drops it so nothing more is drawn. setSize should come before startTutorial, because
 * the shape size and end point are computed from the stored width and height, which start at 1.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.csjscene.RGC;
import com.rendazo.android.csjscene.RItem;
import com.rendazo.android.csjscene.RRectangle;
import com.rendazo.android.csjscene.RShapeItem;
import com.rendazo.android.csjscene.RTextureItem;
import com.rendazo.android.csjscene.RTransAnimation;
import com.rendazo.android.csjscene.RTransAnimationItem;
import com.rendazo.android.csjscene.RVector;

public class RTutorialAnimation extends RItem {
    public final static int PlaceCoinTutorial = 1;
    public final static int MoveCoinTutorial = 2;
    public final static int RemoveCoinTutorial = 3;

    private RTextureItem mTextureItem;
    private RTransAnimationItem mAnimation;
    private int mType;
    private int mWidth;
    private int mHeight;
    private RGame mGame;

    public RTutorialAnimation() {
        mType = 0;
        mAnimation = null;
        mWidth = 1;
        mHeight = 1;
        mGame = RGame.instance();
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void startTutorial(int type) {
        mType = type;

        // The previous texture item is taken out of the old animation before a new one replaces
        // it; after endTutorial the animation is null, so this step is skipped.
        if (mTextureItem != null && mAnimation != null)
            mAnimation.remove(mTextureItem);

        mTextureItem = new RTextureItem();

        // A type other than the three constants leaves the new texture item with no texture set.
        switch (mType) {
        case PlaceCoinTutorial:
            mTextureItem.setTexture(mGame.tutPlaceCoinTexture());
            break;

        case MoveCoinTutorial:
            mTextureItem.setTexture(mGame.tutMoveCoinTexture());
            break;

        case RemoveCoinTutorial:
            mTextureItem.setTexture(mGame.tutRemoveCoinTexture());
            break;
        }

        // The width is capped at 768: an area 800 wide gives 600, and one 1200 wide gives 768.
        float size = Math.min(768, mWidth * 0.75f);

        RShapeItem item = new RShapeItem();
        // The rectangle is four times as wide as it is high, so size 600 gives a 600 by 150 shape.
        item.setShape(new RRectangle(0, 0, size, size / 4));

        RTransAnimation anim = new RTransAnimation();
        anim.setType(RTransAnimation.Translation);
        // Ending x at mWidth - size and y at mHeight - size / 4 keeps the right and top edges inside
        // the area. For example, width 800 and size 600 end at x 200.
        anim.setPoints(new RVector(0, 0, 0), new RVector(mWidth - size, mHeight - size / 4, 0));
        anim.setDuration(10);
        mAnimation = new RTransAnimationItem(anim);

        // The shape goes under the texture item, and the texture item goes under the animation, so
        // the animation's translation moves both.
        mTextureItem.add(item);
        mAnimation.add(mTextureItem);
    }

    public void endTutorial() {
        // Only the animation is cleared, which is enough to stop draw; the next startTutorial
        // builds a fresh one.
        mAnimation = null;
    }

    @Override
    public void draw(RGC gc) {
        if (mAnimation != null) {
            mAnimation.draw(gc);
        }
    }
}
