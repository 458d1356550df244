package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SaveBooleanPrefCoroutine extends SuspendBlock implements BinaryFunction {
    public final int variant;
    public final Object payload;
    public final boolean isChecked;
    public Object receiver;

    public SaveBooleanPrefCoroutine(PrefsStore store, String key, boolean checked, Continuation completion) {
        super(2, completion);
        this.variant = 0;
        this.receiver = store;
        this.payload = key;
        this.isChecked = checked;
    }

    public SaveBooleanPrefCoroutine(PreferenceKey key, boolean checked, Continuation completion) {
        super(2, completion);
        this.variant = 1;
        this.payload = key;
        this.isChecked = checked;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SaveBooleanPrefCoroutine coroutine;
        switch (this.variant) {
            case 0:
                coroutine = (SaveBooleanPrefCoroutine) create((TaskScope) scope, (Continuation) completion);
                return coroutine.invokeSuspend(Unit.INSTANCE);
            default:
                coroutine = (SaveBooleanPrefCoroutine) create((MutablePrefs) scope, (Continuation) completion);
                return coroutine.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.variant) {
            case 0:
                return new SaveBooleanPrefCoroutine((PrefsStore) this.receiver, (String) this.payload, this.isChecked, completion);
            default: {
                SaveBooleanPrefCoroutine coroutine = new SaveBooleanPrefCoroutine(
                    (PreferenceKey) this.payload, this.isChecked, completion);
                coroutine.receiver = value;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                SuspendIntrinsics.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(result);
                return ((PrefsStore) this.receiver).getPreferences().edit().putBoolean((String) this.payload, this.isChecked).commit();
            default:
                MutablePrefs prefs = (MutablePrefs) this.receiver;
                SuspendIntrinsics.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(result);
                prefs.set((PreferenceKey) this.payload, this.isChecked);
                return Unit.INSTANCE;
        }
    }
}
