/*
 * Error handler for the IP info lookup. It prints the stack trace and leaves the view it holds
 * untouched.
 */
package d.vpn.app.common.ui.home;

import io.reactivex.functions.Consumer;

/**
 * A failed lookup keeps the text shown.
 */
public class IpInfoConsumerError implements Consumer<Throwable> {
    public final IpInfoView view;

    public IpInfoConsumerError(IpInfoView view) {
        this.view = view;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
