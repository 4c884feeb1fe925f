/*
 * Supplies a TemplateBundle to whoever asks for one.
 */
package app.lynx.view;

import com.zenlafen.tasm.TemplateBundle;

public interface TemplateBundleProvider {
  TemplateBundle getTemplateBundle();
}
