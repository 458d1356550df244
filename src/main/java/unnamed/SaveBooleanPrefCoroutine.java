/*
 * Two coroutine bodies that save a boolean, sharing one class and chosen by variant. Variant 0
 * writes a string key into a PrefsStore's SharedPreferences with commit and returns commit's boxed
 * success flag. Variant 1 is an edit block: it gets a MutablePreferences as the create value and
 * sets a typed key on it. invoke always builds a fresh copy through create and runs it with Unit.
 * Neither body ever suspends.
 */
package unnamed;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveBooleanPrefCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final Object payload;
    public final boolean isChecked;
    public Object receiver;

    public SaveBooleanPrefCoroutine(PrefsStore store, String key, boolean checked, Continuation completion) {
        super(2, completion);
        this.variant = 0;
        // In variant 0 receiver holds the store from construction; in variant 1 it stays null
        // until create fills it.
        this.receiver = store;
        this.payload = key;
        this.isChecked = checked;
    }

    public SaveBooleanPrefCoroutine(Preferences.Key key, boolean checked, Continuation completion) {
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
                // Variant 0's create ignores the scope value, so the copy carries only store, key
                // and flag.
                coroutine = (SaveBooleanPrefCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                return coroutine.invokeSuspend(Unit.INSTANCE);
            default:
                coroutine = (SaveBooleanPrefCoroutine) create((MutablePreferences) scope, (Continuation) completion);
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
                    (Preferences.Key) this.payload, this.isChecked, completion);
                // The value handed to create, the MutablePreferences being edited, becomes the
                // receiver that invokeSuspend writes into.
                coroutine.receiver = value;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(result);
                // commit() writes synchronously and returns whether the write succeeded; that
                // boolean is autoboxed as the coroutine's result.
                return ((PrefsStore) this.receiver).getPreferences().edit().putBoolean((String) this.payload, this.isChecked).commit();
            default:
                MutablePreferences prefs = (MutablePreferences) this.receiver;
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(result);
                // Mutates the preferences passed in; the write takes effect with the edit that
                // supplied them.
                prefs.set((Preferences.Key) this.payload, this.isChecked);
                return Unit.INSTANCE;
        }
    }
}
