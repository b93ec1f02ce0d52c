// Stand-in for Mixin's CallbackInfoReturnable: also carries the value a cancelled method returns.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        super(name, cancellable);
    }

    public void setReturnValue(R returnValue) {
        // Mixin's also cancels the call; this only stores.
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }
}
