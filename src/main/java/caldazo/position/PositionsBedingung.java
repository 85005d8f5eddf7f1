package caldazo.position;

/**
 * Wo ein Gelenk liegen kann, wenn genau ein anderes Gelenk seines Gliedes festliegt: auf einem
 * Kreis ({@link PositionsBedingungKreis}) oder mit fester Richtung auf einer Linie
 * ({@link PositionsBedingungRichtung}).
 */
public interface PositionsBedingung {
}
