/*
 * Plain stand-in for the UI framework's task manager (com.ibm.ui.framework), which cannot be had
 * here: it loads a panel definition from the class path and shows the panel by printing it.
 */
package com.ibm.ui.framework;

import com.ibm.aui.UserContext;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserTaskManager {

    private final String panelName;
    private final UserContext context;
    private final Map<String, String> elements = new LinkedHashMap<>();

    /**
     * Loads the panel of the given name from the definition, a class path resource named like a
     * class (for example a.b.c gives a/b/c.xml).
     */
    public UserTaskManager(String definition, String panel, Object parent, Object parms, UserContext context)
            throws TaskManagerException {
        this.panelName = panel;
        this.context = context;
        String resource = definition.replace('.', '/') + ".xml";
        try (InputStream in = UserTaskManager.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null)
                throw new TaskManagerException("No panel definition " + resource);
            NodeList panels = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("panel");
            for (int i = 0; i < panels.getLength(); i++) {
                Element p = (Element) panels.item(i);
                if (!panel.equals(p.getAttribute("name")))
                    continue;
                NodeList items = p.getElementsByTagName("element");
                for (int j = 0; j < items.getLength(); j++)
                    elements.put(((Element) items.item(j)).getAttribute("name"), "");
                return;
            }
        } catch (TaskManagerException e) {
            throw e;
        } catch (Exception e) {
            throw new TaskManagerException("Cannot read panel definition " + resource + ": " + e);
        }
        throw new TaskManagerException("No panel " + panel + " in " + resource);
    }

    public void setValue(String element, String value) throws TaskManagerException {
        if (!elements.containsKey(element))
            throw new TaskManagerException("Panel " + panelName + " has no element " + element);
        elements.put(element, value);
    }

    /**
     * Shows the panel: its name, the user's name and each element with its value.
     */
    public void invoke() throws TaskManagerException {
        System.out.println("Panel " + panelName + " for " + (context == null ? "" : context.getName()));
        for (Map.Entry<String, String> e : elements.entrySet())
            System.out.println("  " + e.getKey() + ": " + e.getValue());
    }
}
