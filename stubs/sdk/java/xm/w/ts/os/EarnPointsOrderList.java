// Stand-in for the YouMi offer wall SDK class xm.w.ts.os.EarnPointsOrderList (no registry serves it).
// The app only passes it through.
package xm.w.ts.os;

public class EarnPointsOrderList {
}
