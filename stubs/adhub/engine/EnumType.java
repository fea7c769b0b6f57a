// Stand-in for the ad engine's type holder: the kinds of ad event that the SDK core reports.
package adhub.engine;

public class EnumType {

    public enum ReactType {
        REQUEST, SHOW, CLICK
    }
}
