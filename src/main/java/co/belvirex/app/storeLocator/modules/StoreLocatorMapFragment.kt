package co.belvirex.app.storeLocator.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.models.app.StoreLocator
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.storeLocator.R
import co.belvirex.app.storeLocator.databinding.FragmentStoreLocatorMapBinding
import co.belvirex.app.storeLocator.models.InfoWindowData
import co.belvirex.app.storeLocator.utils.adapters.MapInfoWindowAdapter
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson

class StoreLocatorMapFragment : BaseFragmentBinding<FragmentStoreLocatorMapBinding>(),
    OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    var showFavorite = false

    private lateinit var viewModel: StoreLocatorViewModel

    private var map: GoogleMap? = null

    private val fragmentTag = "mapFragment"

    // A list to keep track of the markers that have been added to the map.
    private val markers = mutableListOf<Marker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreLocatorMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.run {
            viewModel = ViewModelProvider(this).get(StoreLocatorViewModel::class.java)
            setupView()
            setupObservers()
        }
    }

    private fun setupView() {
        // Initialize map fragment.
        val mapFragment = childFragmentManager.findFragmentByTag(fragmentTag)
            // Reuses the map fragment already registered under fragmentTag, so recreating the view
            // does not stack a second map fragment into the container.
            as? SupportMapFragment
            ?: SupportMapFragment().apply {
                // If the map fragment doesn't exist, then add it to this fragment using a unique tag.
                this@StoreLocatorMapFragment.childFragmentManager.beginTransaction()
                    .add(R.id.fragmentMapContainer, this, fragmentTag)
                    .commit()

                // Runs the add right away so the new map fragment is attached before getMapAsync
                // is called on it.
                this@StoreLocatorMapFragment.childFragmentManager.executePendingTransactions()
            }

        // Initializes the map asynchronously. This function is guaranteed to invoke
        // onMapReady(com.google.android.gms.maps.GoogleMap) after finishing initialization.
        mapFragment.getMapAsync(this)
    }

    private fun setupObservers() {
        viewModel.run {
            setupObserver(
                storesLiveData to ::storesObserver
            )
            setupNullableObserver(
                favoritedStoreLiveData to ::favoritedStoreObserver
            )
        }
    }

    /**
     * Clear the existing pins, create an [InfoWindowData] object with the provided stores, and place
     * the pins on the map. Center the map on the first store to be passed in.
     *
     * The [InfoWindowData] object allows us to have a customized layout for the info window (custom
     * content and favorite button).
     */
    private fun storesObserver(stores: List<StoreLocator>?) {
        // Stores that arrive before onMapReady are dropped here, and onMapReady replays the latest
        // value.
        map?.run {
            // Keep track of the marker that's currently showing if any.
            val currentMarkerShowing = markers.firstOrNull { it.isInfoWindowShown }
            // Remove all markers currently in the map.
            markers.clear()
            // Removes every marker from the map itself; markers.clear only empties the local list.
            clear()

            // Set again on every redraw; this is harmless because it replaces any listener already
            // set.
            setOnInfoWindowClickListener(this@StoreLocatorMapFragment)

            // In order to have a Custom info window, we need to add a MapMarker using the addMarker
            // function in the Google Maps SDK.

            // Figure out the icon to use for the markers based on the app.
            val icon = if (ShopifyStoreRepository.isUrbanPlanet()) {
                R.drawable.ic_marker_urban_planet
            } else {
                R.drawable.ic_map_marker
            }

            stores?.forEach {
                // Create a data object with the formatted address and favorite value for populating
                // the map info window when it gets shown. This will be populated by the
                // MapInfoWindowAdapter.
                val infoWindowData = InfoWindowData(
                    address = it.readableAddress,
                    isFavorited = viewModel.favoritedStoreLiveData.value?.equals(it)
                ).run { Gson().toJson(this) }
                // Add the markers to the map.
                it.position?.let { latLng ->
                    val addedMarker = addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(icon))
                            .title(it.name)
                            .snippet(infoWindowData)
                    )

                    // Reopen the info window that was showing before, and keep track of this marker.
                    if (addedMarker.position == currentMarkerShowing?.position) {
                        addedMarker.showInfoWindow()
                    }
                    markers.add(addedMarker)
                }
            }
            // Center the map on the first location shown on the list.
            stores?.firstOrNull()
                ?.position
                ?.let {
                    map?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(it, 10f + 2f)
                    )
                }
        }
    }

    /**
     * Redraw the markers so the info windows reflect the changes made to the favorite store.
     */
    private fun favoritedStoreObserver(store: StoreLocator?) {
        // Redraws every marker, because the favorite flag is baked into each marker snippet when
        // the marker is added.
        viewModel.storesLiveData.value?.let { storesObserver(it) }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        map = googleMap
        // showFavorite is captured when the map becomes ready, so later changes to it do not reach
        // the info window adapter.
        map?.setInfoWindowAdapter(MapInfoWindowAdapter(layoutInflater, showFavorite))

        // The map is ready to be interacted with.
        viewModel.storesLiveData.value?.let { storesObserver(it) }
    }

    override fun onInfoWindowClick(marker: Marker?) {
        // Find the store associated with this marker.
        val store = viewModel.storesLiveData.value?.firstOrNull { it.name == marker?.title }
        // If showFavorite was specified as true, then trigger the favoritedStoreLiveData update.
        // Tapping the store that is already favorited clears the favorite.
        if (showFavorite) {
            viewModel.updateFavoritedStore(
                favoritedStore = store.takeIf { it != viewModel.favoritedStoreLiveData.value }
            )
        // Otherwise assign the store to be selected.
        } else {
            viewModel.updateSelectedStore(store)
        }
    }
}
