/*
 * Builds one vertical column of JIDE buttons for the Modules bar. addButton inserts each button at
 * a position chosen by its preferred location and keeps a parallel list of locations in the same
 * order. A click calls the named public method on the given target through reflection, matched by
 * name, argument count and argument types.
 */
package com.peldatec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.jidesoft.swing.JideButton;

/**
 * One group of the Modules bar: a column of buttons, ordered by their preferred location, each calling a method
 * on a target when clicked.
 */
public class NavGroup extends JPanel {
	private static final Logger logger = Logger.getLogger(NavGroup.class.getName());
	private final String title;
	private final Icon icon;
	/**
	 * Preferred locations of the buttons added here, in the same order as the buttons.
	 */
	private final List<Integer> locations = new ArrayList<Integer>();

	public NavGroup(String title, Icon icon) {
		this.title = title;
		this.icon = icon;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setName(title);
	}

	public String getTitle() {
		return title;
	}

	public Icon getIcon() {
		return icon;
	}

	public boolean hasButtons() {
		return !locations.isEmpty();
	}

	public void addButton(String title, Icon icon, final Object target, final String method, final Object[] args,
			int preferredLocation) {
		JideButton button = new JideButton(title, icon);
		// The component name drops any HTML tags from the title, so "<html>Sales<br>Orders</html>"
		// becomes SalesOrdersButton.
		button.setName(title.replaceAll("<[^>]*>", "") + "Button");
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setAlignmentX(CENTER_ALIGNMENT);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				invoke(target, method, args);
			}
		});
		int index = 0;
		// The loop also skips past equal locations, so buttons with the same preferred location
		// keep the order they were added in; with locations 10, 20, 20, a new 20 goes to index 3.
		while (index < locations.size() && locations.get(index) <= preferredLocation)
			index++;
		locations.add(index, preferredLocation);
		add(button, index);
		revalidate();
	}

	private static void invoke(Object target, String name, Object[] args) {
		for (Method method : target.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || types.length != args.length)
				continue;
			boolean fits = true;
			for (int i = 0; i < types.length; i++)
				fits &= args[i] == null || types[i].isInstance(args[i]);
			if (fits) {
				try {
					method.invoke(target, args);
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Could not call " + name, e);
				}
				return;
			}
		}
		logger.severe("No method " + name + " to call on " + target.getClass().getName());
	}
}
