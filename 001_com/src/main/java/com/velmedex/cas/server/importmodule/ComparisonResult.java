package com.velmedex.cas.server.importmodule;

/**
 * Die Ergebnisklasse eines Vergleichs, die bei jedem Vergleich benötigt wird
 */
public class ComparisonResult {
	
	private static final org.slf4j.Logger LOGGER =
            org.slf4j.LoggerFactory.getLogger(ComparisonResult.class);

    private static final long serialVersionUID = 1L;
     /**
      * Status
      * -1 = not set. There is a programming error
      *  0 = equals
      *  1 = deleted
      *  2 = added
      *  3 = different
      *  4 = moved
      */
    private int status = -1;

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        // Any int is accepted; getNamedStatus maps values outside 0 to 4 to an empty string.
        this.status = status;
    }

    /**
     * setzt den Status mittels eines enum namens, z.B. "equals", "deleted", "added", "different", "moved"
     * @param name
     */
    public void setNamedStatus(java.lang.String name) {
        // Lower-casing first lets "Deleted" or "DELETED" match; a null name throws
        // NullPointerException.
        name = name.toLowerCase();
        if (name.equals("equals"))
        {
            status = 0;
        }
        else if (name.equals("deleted"))
        {
            status = 1;
        }
        else if (name.equals("added"))
        {
            status = 2;
        }
        else if (name.equals("different"))
        {
            status = 3;
        }
        else if (name.equals("moved"))
        {
            status = 4;
        }
        else
        {
            // An unknown name only logs; status keeps its previous value, -1 if never set.
            LOGGER.error("setNamedStatus(), wrong name of status as a parameter");
        }
    }

    /**
     * Inverse of setNamedStatus, e.g. 3 gives "different"; -1 gives an empty string.
     */
    public String getNamedStatus() {
        switch (status) {
            case 0:
                return "equals";
            case 1:
                return "deleted";
            case 2:
                return "added";
            case 3:
                return "different";
            case 4:
                return "moved";
            default:
                return "";
        }
    }
}
