/*
 * Maps fixed integer ids to game kinds, with lookups from an id to a constant or to a name.
 */
package app.model;

public enum GameType {
    Competitive(1), NonCompetitive(2), Free(3), Free10K(4), Undefined(0);
    private int value;
    GameType(int type) {
        value = type;
    }

    /**
     * Scans values() in order. Id 7, for example, gives "Undefined_7", while id 0 gives plain
     * "Undefined".
     */
    public static String descriptionFromId(int id) {

        for (GameType gameType : GameType.values()) {
            if (gameType.value == id)
                return gameType.name();
        }
        return Undefined.name() + "_" + id;
    }

    /**
     * An unmatched id falls back to Undefined; this method never returns null.
     */
    public static GameType fromId(int id) {
        for(GameType t : values())
        {
            if (t.value == id) return t;
        }
        return Undefined;
    }

    public int id(){return value;}
}
