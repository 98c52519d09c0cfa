/* Stand-in for AndEngine (not the real engine): runs its modifiers one after another. */
package org.anddev.andengine.util.modifier;

public class SequenceModifier<T> implements IModifier<T> {
	private final IModifier<T>[] mModifiers;
	private int mCurrent;

	@SafeVarargs
	public SequenceModifier(IModifier<T>... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, T pItem) {
		if (isFinished()) {
			return;
		}
		mModifiers[mCurrent].onUpdate(pSecondsElapsed, pItem);
		if (mModifiers[mCurrent].isFinished()) {
			mCurrent++;
		}
	}

	@Override
	public boolean isFinished() {
		return mCurrent >= mModifiers.length;
	}
}
