/*
 * Maps integer ids to named reward kinds; Undefined holds 0 and is the fallback for unknown ids.
 */
package app.model;

public enum RewardType {

    WatchedAdvertisement(1), TookSurvey(2), TookSuperSurvey(3), WatchedInHouseVideo(4), WatchedSuperInHouseVideo(5), SponsorReward(6), Undefined(0);

    private int value;

    private RewardType(int value) {
        this.value = value;
    }
    
    public static String descriptionFromId(int id) {
        RewardType[] values = RewardType.values();
        for (RewardType eventType : values) {
            if (eventType.value == id) {
                return eventType.name();
            }
        }

        // Unknown ids keep their number in the text: descriptionFromId(9) gives "Undefined_9",
        // while 0 matches Undefined itself and gives "Undefined".
        return RewardType.Undefined.name() + "_" + id;
    }

    public static RewardType fromId(int id) {
        RewardType[] values = RewardType.values();

        for (RewardType eventType : values) {
            if (eventType.value == id) {
                return eventType;
            }
        }

        // The lookup is a linear scan over values(); the ids 0 to 6 are each used once, so at most
        // one constant matches.
        return RewardType.Undefined;
    }

    public int id() {
        return value;
    }
}
