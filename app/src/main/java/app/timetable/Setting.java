package app.timetable;

/**
 * this class is used to display and store settings
 */
public final class Setting
{
	// display name
	private String name = "";
	// current value of the setting
	private int current = 0;
	// original value of the setting
	int original = 0;
	// should this setting be hidden from the user ?
	private boolean hidden = false;
	
	// change information - if this flag is set, it is used instead of comparing current and original
	private Boolean explicit = null;
	// additional information
	private String text = "";

	// setters
	public final void setName(final String value) { this.name = value; }
	public final void setOriginal(final int value) { original = value; }
	public final void setCurrent(final int value) { current = value; }
	public final void setHidden(final boolean value) { hidden = value; }
	public final void setText(final String value) { text = value; }

	// getters
	public final String getName() { return name; }
	public final int getCurrent() { return current; }
	public final int getOriginal() { return original; }
	public final String getText() { return text; }
	public final boolean isHidden() { return hidden; }
	
	/**
	 * used to determine if a changed flag should be displayed
	 * there is a difference in current, original or the explicit flag is set
	 * @return true, if the setting was explicit changed or there is a difference in the original and current value
	 */
	public final boolean isChanged()
	{
		// A set explicit flag wins even when it is false and current differs from original.
		if (explicit != null) return explicit;
		else if (current != original) return true;
		return false;
	}
	
	/**
	 * explicitly flags a change ("1"/"true") or no change ("0"/"false")
	 */
	public final void applyFlag(final String value)
	{
		// Any other value, including null, leaves the flag unchanged. Once the flag is set,
		// nothing shown here can reset it to null.
		if ("0".equals(value) || "false".equalsIgnoreCase(value)) explicit = false;
		if ("1".equals(value) || "true".equalsIgnoreCase(value)) explicit = true;
	}
}
