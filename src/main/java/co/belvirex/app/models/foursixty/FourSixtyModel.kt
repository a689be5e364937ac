package co.belvirex.app.models.foursixty

/**
 * A post of the Foursixty user gallery shown in a home block; no field of it is read yet.
 */
class FourSixtyModel
