package app.resources;

/**
 * Its literal constant is also inlined into any class that reads it, and its value is larger than
 * every value in ResourceIds. passwordInputStyle is the PIN input's default style.
 */
public final class ExtraResourceIds {
   public static final int extraResourceId = 2131886443;

   public static final int passwordInputStyle = R.style.PasswordInputStyle;
}
