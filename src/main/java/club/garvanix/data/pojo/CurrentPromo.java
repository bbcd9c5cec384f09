package club.garvanix.data.pojo;

/**
 * The promo the wallet is subscribed to. An empty code means no promo.
 */
public class CurrentPromo {
    private String code;
    private String start;
    private String end;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
