package app.vpn.client.core.ui.faq;

import java.util.List;

/**
 * A FAQ question and its answers.
 */
public class FaqGroup {
    public final String title;
    public List<String> children;

    public FaqGroup(String title) {
        this.title = title;
    }
}
