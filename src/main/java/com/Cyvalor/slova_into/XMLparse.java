package com.Cyvalor.slova_into;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

/**
 * Читает строки игры из assets/strings.xml
 */
public class XMLparse {

    /**
     * @param locale язык, например "ru"
     * @return строки этого языка по их именам
     */
    public HashMap<String, String> XMLparseLangs(String locale) {
        HashMap<String, String> langStr = new HashMap<>();
        // The file is read and parsed again on every call; nothing is cached between locales.
        XmlReader.Element root = new XmlReader().parse(Gdx.files.internal("strings.xml"));
        for (XmlReader.Element lang : root.getChildrenByName("lang")) {
            // A lang element without a name attribute makes getAttribute throw; a locale with no
            // matching lang returns an empty map.
            if (!lang.getAttribute("name").equals(locale)) continue;
            for (XmlReader.Element string : lang.getChildrenByName("string")) {
                // A repeated string name within the language keeps the text that comes last.
                langStr.put(string.getAttribute("name"), string.getText());
            }
        }
        return langStr;
    }
}
