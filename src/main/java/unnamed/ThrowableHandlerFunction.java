/*
 * Function1 adapter that casts its argument to Throwable and passes it to the bound receiver's
 * accept as an ErrorConsumer. It returns Unit and hands its reference data unchanged to
 * FunctionRef.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThrowableHandlerFunction extends FunctionRef implements Function1 {
    @Override
    public final Object invoke(Object param) {
        Throwable throwable = (Throwable) param;
        ((ErrorConsumer) this.receiver).accept(throwable);
        return Unit.INSTANCE;
    }

    public ThrowableHandlerFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags, variant);
    }

}
