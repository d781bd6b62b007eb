package de.eltarix.loctransformer

import de.eltarix.lib.core.coord.Angle
import de.eltarix.lib.core.coord.Angle.FmtSign
import de.eltarix.lib.core.coord.Angle.FmtUnit
import de.eltarix.lib.core.coord.CoordLocal
import de.eltarix.lib.core.coord.CoordWGS84
import de.eltarix.lib.core.coord.Point3D
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules of the coordinate classes the pages format and compare positions with. */
class CoordRulesTest {

    /** An angle as the pages hold it: radians. */
    private fun rad(deg: Double) = Angle(Math.toRadians(deg))

    @Test
    fun anglesShowUnsignedWithHemisphereLetterInEachUnit() {
        assertEquals("33°51'24.4800\"S", rad(-33.8568).getFormatted(FmtUnit.DegMinSec, 4, FmtSign.Latitude))
        assertEquals("70°30.750000'W", rad(-70.5125).getFormatted(FmtUnit.DegMin, 6, FmtSign.Longitude))
        assertEquals("0.25000000°S", rad(-0.25).getFormatted(FmtUnit.Degree, 8, FmtSign.Latitude))
        assertEquals("151.20930000°E", rad(151.2093).getFormatted(FmtUnit.Degree, 8, FmtSign.Longitude))
        // below one degree the minutes and seconds are still split off
        assertEquals("0°0'36.0000\"N", rad(0.01).getFormatted(FmtUnit.DegMinSec, 4, FmtSign.Latitude))
    }

    @Test
    fun secondsAtSixtyCarryIntoMinutesAndDegrees() {
        // 11.35° in radians comes back as 11°20'59.99999999..."; it must read 21'0"
        assertEquals("11°21'0.0000\"E", rad(11.35).getFormatted(FmtUnit.DegMinSec, 4, FmtSign.Longitude))
        // 59'59.99999999..." carries through the minutes into the degrees, also west of Greenwich
        assertEquals("11°0'0.0000\"W",
            Angle(-(11.0 - 1e-14), Angle.System.Deg).getFormatted(FmtUnit.DegMinSec, 4, FmtSign.Longitude))
        // seconds a hair above a whole minute are exactly 0, which the WGS84 page shows as "0"
        assertEquals(0.0, rad(48.1).degDegree.seconds, 0.0)
    }

    @Test
    fun localValuesInMetreInternationalAndUsFoot() {
        val c = CoordLocal(1000.0, -12.5, 519.0)
        assertEquals("1000.00m", c.getFormatted(CoordLocal.Attribute.Easting, CoordLocal.FmtUnit.Meter, 2))
        assertEquals("3280.84ft", c.getFormatted(CoordLocal.Attribute.Easting, CoordLocal.FmtUnit.Foot, 2))
        assertEquals("3280.83ft", c.getFormatted(CoordLocal.Attribute.Easting, CoordLocal.FmtUnit.FootUS, 2))
        assertEquals("-12.5m", c.getFormatted(CoordLocal.Attribute.Northing, CoordLocal.FmtUnit.Meter, 1))
        assertEquals("1702.8ft", c.getFormatted(CoordLocal.Attribute.Altitude, CoordLocal.FmtUnit.FootUS, 1))
    }

    @Test
    fun wgs84PositionsEqualOnlyWithinTinyDeltaAndSameAltitude() {
        // the device position field drops a fix equal to the last one, so these decide what redraws
        val p = CoordWGS84(0.84, 0.2)
        assertEquals(p, CoordWGS84(0.84 + 5e-13, 0.2 - 5e-13))
        assertNotEquals(p, CoordWGS84(0.84 + 1e-11, 0.2))
        assertNotEquals(p, CoordWGS84(0.84, 0.2 + 1e-11))
        assertNotEquals(p, CoordWGS84(0.84, 0.2, 519.0))
        assertEquals(CoordWGS84(0.84, 0.2, 519.0), CoordWGS84(0.84, 0.2, 519.0))
        assertNotEquals(CoordWGS84(0.84, 0.2, 519.0), CoordWGS84(0.84, 0.2, 520.0))
        // equal within the delta, so also found in hash sets
        assertTrue(hashSetOf(p).contains(CoordWGS84(0.84 + 5e-13, 0.2 - 5e-13)))
        assertTrue(hashSetOf(Point3D(1.0, 2.0, 3.0)).contains(Point3D(1.0 + 1e-10, 2.0, 3.0 - 1e-10)))
    }

    @Test
    fun compassDirectionOfGeoAnglesOutsideAQuarter() {
        // Geo 300 is gon -200, i.e. -180 degrees; Geo -150 is gon 250, i.e. 225 degrees
        assertEquals(Angle.CompassDir.South, Angle(300.0, Angle.System.Geo).getCompass())
        assertEquals(Angle.CompassDir.SouthWest, Angle(-150.0, Angle.System.Geo).getCompass())
        assertEquals(Angle.CompassDir.East, Angle(0.0, Angle.System.Geo).getCompass())
    }
}
