/*
 * Shows a state by switching tagged children at once; unlike MotionLayout, a progress strictly
 * between 0 and 1 changes nothing here, where the library would lay the children out part way
 * between the two states.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stand-in for androidx.constraintlayout.motion.widget.MotionLayout: a container whose direct
 * children change with its state. The states are id resources named state_NAME; a child whose
 * android:tag is a space-separated list of state NAMEs is VISIBLE only in those states (GONE in the
 * others), a child without a tag is left alone in every state. The layout starts in state_idle.
 * {@link #setProgress} shows the transition's begin state at 0 and its end state at 1,
 * {@link #setTransition} sets a new transition (and shows its begin state),
 * {@link #transitionToState} goes from the current state to another. The
 * switch is immediate; nothing is animated in between.
 */
public class MotionLayout extends ConstraintLayout {
    private static final String STATE_PREFIX = "state_";
    private static final String START_STATE = "idle";

    public int beginState = -1;
    public int currentState = -1;
    public int endState = -1;

    public MotionLayout(Context context) {
        super(context);
    }

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (currentState == -1) {
            int start = getResources().getIdentifier(STATE_PREFIX + START_STATE, "id", getContext().getPackageName());
            if (start != 0) {
                beginState = start;
                endState = start;
                showState(start);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A current state written while detached is shown once attached.
        if (currentState != -1) {
            showState(currentState);
        }
    }

    public void setProgress(float progress) {
        if (progress <= 0.0f) {
            showState(beginState);
        } else if (progress >= 1.0f) {
            showState(endState);
        }
    }

    /** Sets the transition from begin to end and shows the begin state. */
    public void setTransition(int begin, int end) {
        beginState = begin;
        endState = end;
        setProgress(0.0f);
    }

    /** Goes from the current state to the given one. */
    public void transitionToState(int state) {
        beginState = currentState;
        endState = state;
        setProgress(1.0f);
    }

    private void showState(int state) {
        String name = stateName(state);
        if (name == null) {
            return;
        }
        currentState = state;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            Object tag = child.getTag();
            if (!(tag instanceof CharSequence)) {
                continue;
            }
            String states = tag.toString().trim();
            if (states.isEmpty()) {
                continue;
            }
            boolean shown = false;
            for (String word : states.split("\\s+")) {
                if (word.equals(name)) {
                    shown = true;
                    break;
                }
            }
            child.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** The NAME of a state_NAME id, or null for no state. */
    private String stateName(int state) {
        if (state == -1 || state == 0) {
            return null;
        }
        String entry;
        try {
            entry = getResources().getResourceEntryName(state);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        return entry.startsWith(STATE_PREFIX) ? entry.substring(STATE_PREFIX.length()) : entry;
    }
}
